package org.eclipse.rse.services.files;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/** Stand-in for Eclipse's AbstractFileService: holds only what the CIFS plug-ins use. */
public abstract class AbstractFileService implements IFileService {

    public IHostFile[] list(String remoteParent, String fileFilter, int fileType, IProgressMonitor monitor) throws SystemMessageException {
        return internalFetch(remoteParent, fileFilter, fileType, monitor);
    }

    protected abstract IHostFile[] internalFetch(String parentPath, String fileFilter, int fileType, IProgressMonitor monitor) throws SystemMessageException;

    protected boolean isRightType(int fileType, IHostFile node) {
        switch (fileType) {
        case FILE_TYPE_FILES:
            return node.isFile();
        case FILE_TYPE_FOLDERS:
            return node.isDirectory();
        default:
            return true;
        }
    }
}
