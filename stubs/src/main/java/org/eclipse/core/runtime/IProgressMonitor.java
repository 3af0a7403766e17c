package org.eclipse.core.runtime;

/** Stand-in for Eclipse's IProgressMonitor: holds only what the CIFS plug-ins use. */
public interface IProgressMonitor {

    int UNKNOWN = -1;

    void beginTask(String name, int totalWork);

    void worked(int work);

    void done();

    /**
     * Unlike Eclipse's IProgressMonitor, this declares no setCanceled, so only NullProgressMonitor
     * can be cancelled.
     */
    boolean isCanceled();
}
