package org.eclipse.rse.services.files;

/** Stand-in for Eclipse's IHostFilePermissions: holds only what the CIFS plug-ins use. */
public interface IHostFilePermissions {

    void setPermission(int permission, boolean value);

    boolean getPermission(int permission);

    void setUserOwner(String user);

    void setGroupOwner(String group);
}
