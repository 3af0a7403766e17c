package org.eclipse.rse.services.files;

/** Stand-in for Eclipse's IHostFile: holds only what the CIFS plug-ins use. */
public interface IHostFile {

    String getName();

    String getParentPath();

    String getAbsolutePath();

    boolean isHidden();

    boolean isDirectory();

    boolean isRoot();

    boolean isFile();

    boolean exists();

    boolean isArchive();

    long getSize();

    long getModifiedDate();

    void renameTo(String newAbsolutePath);

    boolean canRead();

    boolean canWrite();
}
