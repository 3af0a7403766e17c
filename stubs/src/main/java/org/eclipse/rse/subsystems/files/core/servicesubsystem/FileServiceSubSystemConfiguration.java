package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

/** Stand-in for Eclipse's FileServiceSubSystemConfiguration: holds only what the CIFS plug-ins use. */
public abstract class FileServiceSubSystemConfiguration {

    public abstract ISubSystem createSubSystemInternal(IHost host);
}
