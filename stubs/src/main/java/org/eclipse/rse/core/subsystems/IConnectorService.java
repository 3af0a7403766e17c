package org.eclipse.rse.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for Eclipse's IConnectorService: holds only what the CIFS plug-ins use. */
public interface IConnectorService {

    String getName();

    String getDescription();

    boolean isConnected();

    void connect(IProgressMonitor monitor) throws Exception;

    void disconnect(IProgressMonitor monitor) throws Exception;
}
