package org.eclipse.rse.services.clientserver.messages;

/** Stand-in for Eclipse's SystemMessageException: holds only what the CIFS plug-ins use. */
public class SystemMessageException extends Exception {

    public SystemMessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
