package org.eclipse.rse.subsystems.files.core.subsystems;

/** Stand-in for Eclipse's IRemoteFile: holds only what the CIFS plug-ins use. */
public interface IRemoteFile {

    String getName();

    String getAbsolutePath();

    String getCanonicalPath();

    String getClassification();
}
