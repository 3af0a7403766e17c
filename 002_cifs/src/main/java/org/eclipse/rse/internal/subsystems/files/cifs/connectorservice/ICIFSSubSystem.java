package org.eclipse.rse.internal.subsystems.files.cifs.connectorservice;

/**
 * Interface used to mark the subsystem as a cifs subsystem
 */
public interface ICIFSSubSystem {

}
