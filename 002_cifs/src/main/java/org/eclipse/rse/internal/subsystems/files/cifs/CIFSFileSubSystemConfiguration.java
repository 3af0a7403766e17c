/*
 * Builds the CIFS file subsystem for a host. The shared connector service manager returns the
 * connector service kept for that host under ICIFSSubSystem, and that service's file service and a
 * CIFSFileAdapter are joined into one CIFSFileSubSystem.
 */
package org.eclipse.rse.internal.subsystems.files.cifs;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.subsystems.files.cifs.connectorservice.CIFSConnectorService;
import org.eclipse.rse.internal.subsystems.files.cifs.connectorservice.CIFSConnectorServiceManager;
import org.eclipse.rse.internal.subsystems.files.cifs.connectorservice.ICIFSSubSystem;
import org.eclipse.rse.internal.subsystems.files.cifs.model.CIFSFileAdapter;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystemConfiguration;

public class CIFSFileSubSystemConfiguration extends FileServiceSubSystemConfiguration {

    @Override
    public ISubSystem createSubSystemInternal(IHost host) {
        // The cast throws ClassCastException if the manager returns a connector service that is
        // not a CIFSConnectorService.
        CIFSConnectorService connectorService = (CIFSConnectorService) CIFSConnectorServiceManager.getInstance().getConnectorService(host, ICIFSSubSystem.class);
        // Each call creates its own CIFSFileAdapter, so subsystems do not share adapter instances.
        return new CIFSFileSubSystem(host, connectorService, connectorService.getFileService(), new CIFSFileAdapter());
    }

}
