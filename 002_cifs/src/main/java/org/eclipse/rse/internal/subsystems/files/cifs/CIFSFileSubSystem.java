/*
 * A file subsystem that adds no behaviour to FileServiceSubSystem and only carries the
 * ICIFSSubSystem type. That type is the key the configuration uses to look up this subsystem's
 * connector service.
 */
package org.eclipse.rse.internal.subsystems.files.cifs;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.internal.subsystems.files.cifs.connectorservice.ICIFSSubSystem;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IHostFileToRemoteFileAdapter;

public class CIFSFileSubSystem extends FileServiceSubSystem implements ICIFSSubSystem {

    public CIFSFileSubSystem(IHost host, IConnectorService connectorService, IFileService fileService, IHostFileToRemoteFileAdapter fileAdapter) {
        // Host, connector service, file service and adapter go unchanged to the superclass, which
        // owns them from here on.
        super(host, connectorService, fileService, fileAdapter);
    }

}
