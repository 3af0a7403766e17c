package org.eclipse.rse.core.model;

/** Stand-in for Eclipse's IHost: holds only what the CIFS plug-ins use. */
public interface IHost {

    String getHostName();

    String getDefaultUserId();
}
