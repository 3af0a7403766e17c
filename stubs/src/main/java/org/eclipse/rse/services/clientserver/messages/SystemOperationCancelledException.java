package org.eclipse.rse.services.clientserver.messages;

/** Stand-in for Eclipse's SystemOperationCancelledException: holds only what the CIFS plug-ins use. */
public class SystemOperationCancelledException extends SystemMessageException {

    public SystemOperationCancelledException() {
        super("Operation cancelled", null);
    }
}
