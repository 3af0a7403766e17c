package org.eclipse.core.runtime;

/** Stand-in for Eclipse's NullProgressMonitor: holds only what the CIFS plug-ins use. */
public class NullProgressMonitor implements IProgressMonitor {

    private volatile boolean canceled;

    public void beginTask(String name, int totalWork) {
    }

    public void worked(int work) {
    }

    public void done() {
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
