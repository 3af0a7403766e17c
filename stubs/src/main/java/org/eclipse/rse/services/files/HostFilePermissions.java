package org.eclipse.rse.services.files;

/** Stand-in for Eclipse's HostFilePermissions: holds only what the CIFS plug-ins use. */
public class HostFilePermissions implements IHostFilePermissions {

    private int permissionBits;
    private String user, group;

    public void setPermission(int permission, boolean value) {
        permissionBits = value ? permissionBits | permission : permissionBits & ~permission;
    }

    public boolean getPermission(int permission) {
        return (permissionBits & permission) == permission;
    }

    public void setUserOwner(String user) {
        this.user = user;
    }

    public void setGroupOwner(String group) {
        this.group = group;
    }
}
