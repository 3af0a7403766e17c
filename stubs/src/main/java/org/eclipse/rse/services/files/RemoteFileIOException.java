package org.eclipse.rse.services.files;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/** Stand-in for Eclipse's RemoteFileIOException: holds only what the CIFS plug-ins use. */
public class RemoteFileIOException extends SystemMessageException {

    public RemoteFileIOException(Exception cause) {
        super("Remote file I/O error: " + cause, cause);
    }
}
