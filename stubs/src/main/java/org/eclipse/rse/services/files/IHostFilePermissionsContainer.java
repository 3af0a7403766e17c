package org.eclipse.rse.services.files;

/** Stand-in for Eclipse's IHostFilePermissionsContainer: holds only what the CIFS plug-ins use. */
public interface IHostFilePermissionsContainer {

    IHostFilePermissions getPermissions();

    void setPermissions(IHostFilePermissions permissions);
}
