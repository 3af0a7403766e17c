/*
 * Links a host's file subsystem to a CIFSService. Connecting copies the hostname, user ID and
 * password from the sign-on information into the service before calling connect, and disconnecting
 * delegates to the service. The same service object is returned as the file service, so connection
 * state is shared between both uses.
 */
package org.eclipse.rse.internal.subsystems.files.cifs.connectorservice;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.internal.services.files.cifs.CIFSService;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.ui.subsystems.StandardConnectorService;

public class CIFSConnectorService extends StandardConnectorService {

    /**
     * Created once in the constructor and kept across disconnects; isConnected reports this
     * object's state.
     */
    private CIFSService service;

    public CIFSConnectorService(String name, String description, IHost host, int port) {
        super(name, description, host, port);
        service = new CIFSService();
    }

    /* (non-Javadoc)
     * @see org.eclipse.rse.ui.subsystems.StandardConnectorService#isConnected()
     */
    @Override
    public boolean isConnected() {
        return service.isConnected();
    }

    @Override
    protected void internalConnect(IProgressMonitor monitor) throws Exception {
        SystemSignonInformation info = getSignonInformation();
        service.setHostname(info.getHostname());
        service.setUserId(info.getUserId());
        service.setPassword(info.getPassword());
        service.connect();
    }

    @Override
    protected void internalDisconnect(IProgressMonitor monitor) throws Exception {
        service.disconnect();
    }

    public IFileService getFileService() {
        return service;
    }

}
