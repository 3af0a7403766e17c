package org.eclipse.rse.subsystems.files.core.subsystems;

/** Stand-in for Eclipse's IRemoteFileContext: holds only what the CIFS plug-ins use. */
public interface IRemoteFileContext {
}
