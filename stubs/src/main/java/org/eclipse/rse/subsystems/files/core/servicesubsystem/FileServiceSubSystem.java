package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.subsystems.files.core.subsystems.IHostFileToRemoteFileAdapter;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

/** Stand-in for Eclipse's FileServiceSubSystem: holds only what the CIFS plug-ins use. */
public class FileServiceSubSystem implements ISubSystem {

    private IConnectorService connectorService;
    private IFileService fileService;
    private IHostFileToRemoteFileAdapter hostFileAdapter;
    private Map<String, IRemoteFile> cachedRemoteFiles = new HashMap<>();

    public FileServiceSubSystem(IHost host, IConnectorService connectorService, IFileService fileService, IHostFileToRemoteFileAdapter hostFileAdapter) {
        // This stub drops the host argument, whereas Eclipse's subsystem keeps it as the
        // subsystem's host.
        this.connectorService = connectorService;
        this.fileService = fileService;
        this.hostFileAdapter = hostFileAdapter;
    }

    public IConnectorService getConnectorService() {
        return connectorService;
    }

    public IFileService getFileService() {
        return fileService;
    }

    public IHostFileToRemoteFileAdapter getHostFileToRemoteFileAdapter() {
        return hostFileAdapter;
    }

    public synchronized void cacheRemoteFile(IRemoteFile file) {
        cachedRemoteFiles.put(file.getAbsolutePath(), file);
    }

    public synchronized IRemoteFile getCachedRemoteFile(String path) {
        return cachedRemoteFiles.get(path);
    }
}
