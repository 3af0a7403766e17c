package org.eclipse.rse.core.subsystems;

/** Stand-in for Eclipse's ISubSystem: holds only what the CIFS plug-ins use. */
public interface ISubSystem {

    IConnectorService getConnectorService();
}
