package org.eclipse.rse.services.files;

/** Stand-in for Eclipse's IHostFilePermissions: holds only what the CIFS plug-ins use. */
public interface IHostFilePermissions {

    int PERM_USER_READ = 1 << 8;
    int PERM_USER_WRITE = 1 << 7;
    int PERM_USER_EXECUTE = 1 << 6;
    int PERM_GROUP_READ = 1 << 5;
    int PERM_GROUP_WRITE = 1 << 4;
    int PERM_GROUP_EXECUTE = 1 << 3;
    int PERM_OTHER_READ = 1 << 2;
    int PERM_OTHER_WRITE = 1 << 1;
    int PERM_OTHER_EXECUTE = 1 << 0;

    void setPermission(int permission, boolean value);

    boolean getPermission(int permission);

    void setUserOwner(String user);

    void setGroupOwner(String group);
}
