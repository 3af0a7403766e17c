package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileContext;

/** Stand-in for Eclipse's AbstractRemoteFile: holds only what the CIFS plug-ins use. */
public abstract class AbstractRemoteFile implements IRemoteFile {

    private IHostFile hostFile;

    public AbstractRemoteFile(FileServiceSubSystem subSystem, IRemoteFileContext context, IRemoteFile parent, IHostFile hostFile) {
        // Keeps only hostFile, whereas Eclipse's class also stores subSystem, context and parent,
        // which this stub ignores.
        this.hostFile = hostFile;
    }

    public IHostFile getHostFile() {
        return hostFile;
    }

    public String getName() {
        return hostFile.getName();
    }

    public boolean isDirectory() {
        return hostFile.isDirectory();
    }

    public String getAbsolutePath() {
        return hostFile.getAbsolutePath();
    }
}
