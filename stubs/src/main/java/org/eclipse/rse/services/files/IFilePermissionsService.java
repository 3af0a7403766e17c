package org.eclipse.rse.services.files;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/** Stand-in for Eclipse's IFilePermissionsService: holds only what the CIFS plug-ins use. */
public interface IFilePermissionsService {

    int FS_CAN_GET_ALL = 7;
    int FS_CAN_SET_PERMISSIONS = 1 << 5;

    IHostFilePermissions getFilePermissions(IHostFile file, IProgressMonitor monitor) throws SystemMessageException;

    void setFilePermissions(IHostFile file, IHostFilePermissions permissions, IProgressMonitor monitor) throws SystemMessageException;
}
