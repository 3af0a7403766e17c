/*
 * Wraps CIFS host-file entries from the file service in CIFSRemoteFile objects for a file service
 * subsystem. Each new wrapper is added to the subsystem's remote-file cache before it is returned.
 * The array conversion builds files the same way as the single one, once per node and in input
 * order.
 */
package org.eclipse.rse.internal.subsystems.files.cifs.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.internal.services.files.cifs.CIFSHostFile;
import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IHostFileToRemoteFileAdapter;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileContext;

public class CIFSFileAdapter implements IHostFileToRemoteFileAdapter {

    /* (non-Javadoc)
     * @see org.eclipse.rse.subsystems.files.core.subsystems.IHostFileToRemoteFileAdapter#convertToRemoteFiles(org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem, org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileContext, org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile, org.eclipse.rse.services.files.IHostFile[])
     */
    public AbstractRemoteFile[] convertToRemoteFiles(FileServiceSubSystem ss, IRemoteFileContext context, IRemoteFile parent, IHostFile[] nodes) {
        List<CIFSRemoteFile> results = new ArrayList<CIFSRemoteFile>();

        // A null nodes array throws NullPointerException here. An empty one skips the loop and
        // returns an empty array.
        for (int i = 0; i < nodes.length; ++i)
        {
            IHostFile node = nodes[i];

            // The cast needs every node to be a CIFSHostFile. Any other type throws
            // ClassCastException partway through, and earlier nodes stay cached.
            CIFSRemoteFile remoteFile = new CIFSRemoteFile(ss, context, parent, (CIFSHostFile) node);
            results.add(remoteFile);
            ss.cacheRemoteFile(remoteFile);
        }

        return results.toArray(new CIFSRemoteFile[0]);
    }

    public AbstractRemoteFile convertToRemoteFile(FileServiceSubSystem ss, IRemoteFileContext context, IRemoteFile parent, IHostFile node) {
        // The same CIFSHostFile cast rule applies here as in the array conversion.
        CIFSRemoteFile file = new CIFSRemoteFile(ss, context, parent, (CIFSHostFile) node);
        ss.cacheRemoteFile(file);
        return file;
    }

}
