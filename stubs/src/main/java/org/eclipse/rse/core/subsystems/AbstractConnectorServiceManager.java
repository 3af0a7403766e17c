package org.eclipse.rse.core.subsystems;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.rse.core.model.IHost;

/** Stand-in for Eclipse's AbstractConnectorServiceManager: holds only what the CIFS plug-ins use. */
public abstract class AbstractConnectorServiceManager {

    private Map<List<Object>, IConnectorService> connectorServices = new HashMap<>();

    public synchronized IConnectorService getConnectorService(IHost host, Class<?> commonSSinterface) {
        return connectorServices.computeIfAbsent(Arrays.asList(host, commonSSinterface), key -> createConnectorService(host));
    }

    public abstract IConnectorService createConnectorService(IHost host);

    public abstract boolean sharesSystem(ISubSystem otherSubSystem);

    public abstract Class<?> getSubSystemCommonInterface(ISubSystem subsystem);
}
