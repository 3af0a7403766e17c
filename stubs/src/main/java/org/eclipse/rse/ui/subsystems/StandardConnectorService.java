package org.eclipse.rse.ui.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.core.subsystems.IConnectorService;

/** Stand-in for Eclipse's StandardConnectorService: holds only what the CIFS plug-ins use. */
public abstract class StandardConnectorService implements IConnectorService {

    private String name, description, password;
    private IHost host;

    public StandardConnectorService(String name, String description, IHost host, int port) {
        // The port argument is ignored here, whereas Eclipse's class keeps it and returns it from
        // getPort.
        this.name = name;
        this.description = description;
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** What RSE's sign-on prompt does: keeps the password that the user gives. */
    public void setPassword(String password) {
        this.password = password;
    }

    public SystemSignonInformation getSignonInformation() {
        return new SystemSignonInformation(host.getHostName(), host.getDefaultUserId(), password);
    }

    public void connect(IProgressMonitor monitor) throws Exception {
        internalConnect(monitor);
    }

    public void disconnect(IProgressMonitor monitor) throws Exception {
        internalDisconnect(monitor);
    }

    protected abstract void internalConnect(IProgressMonitor monitor) throws Exception;

    protected abstract void internalDisconnect(IProgressMonitor monitor) throws Exception;
}
