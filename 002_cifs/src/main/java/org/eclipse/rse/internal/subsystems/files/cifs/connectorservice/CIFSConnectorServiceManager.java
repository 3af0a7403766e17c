/*
 * Creates CIFS connector services for hosts and tells the base manager which subsystems may share
 * one: those implementing ICIFSSubSystem. Callers get a single manager through getInstance, which
 * builds it lazily.
 */
package org.eclipse.rse.internal.subsystems.files.cifs.connectorservice;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.AbstractConnectorServiceManager;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.subsystems.files.cifs.CIFSSubsystemResources;

public class CIFSConnectorServiceManager extends AbstractConnectorServiceManager {

    private static CIFSConnectorServiceManager instance = null;

    public IConnectorService createConnectorService(IHost host) {
        // The name and description come from the NLS resource fields, and the port is passed as 0.
        return new CIFSConnectorService(CIFSSubsystemResources.CIFS_CONNECTORSEVICE_NAME, CIFSSubsystemResources.CIFS_CONNECTORSERVICE_DESCRIPTION, host, 0);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.rse.core.subsystems.AbstractConnectorServiceManager#sharesSystem(org.eclipse.rse.core.subsystems.ISubSystem)
     */
    @Override
    public boolean sharesSystem(ISubSystem otherSubSystem) {
        // Returns true for any ICIFSSubSystem, whatever its settings, and false for every other
        // subsystem type.
        return (otherSubSystem instanceof ICIFSSubSystem);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.rse.core.subsystems.AbstractConnectorServiceManager#getSubSystemCommonInterface(org.eclipse.rse.core.subsystems.ISubSystem)
     */
    @Override
    public Class<ICIFSSubSystem> getSubSystemCommonInterface(ISubSystem subsystem) {
        return ICIFSSubSystem.class;
    }

    public static CIFSConnectorServiceManager getInstance() {
        // The manager is created on the first call, and the same object is returned on each later
        // call.
        if (instance == null) {
            instance = new CIFSConnectorServiceManager();
        }
        return instance;

    }

}
