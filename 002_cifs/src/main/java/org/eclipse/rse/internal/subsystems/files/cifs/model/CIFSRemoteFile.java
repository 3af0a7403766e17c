/*
 * Wraps a CIFSHostFile as a remote file for the file service subsystem. It adds a classification
 * string and uses the absolute path as the canonical path.
 */
package org.eclipse.rse.internal.subsystems.files.cifs.model;

import org.eclipse.rse.internal.services.files.cifs.CIFSHostFile;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileContext;

public class CIFSRemoteFile extends AbstractRemoteFile {

    public CIFSRemoteFile(FileServiceSubSystem subSystem, IRemoteFileContext context, IRemoteFile parent, CIFSHostFile hostFile) {
        super(subSystem, context, parent, hostFile);
    }

    public String getClassification() {
        IHostFile hostFile = getHostFile();
        // The result stays "unknown" when the entry is neither a file nor a directory. The host
        // file's file check runs first, so an entry that reports both yields "file".
        String result = "unknown";
        if (hostFile.isFile())
        {
            result = "file";
        }
        else if (isDirectory())
        {
            result = "directory";
        }
        return result;

    }

    public String getCanonicalPath() {
        return getAbsolutePath();
    }

}
