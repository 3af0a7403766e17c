package org.eclipse.rse.services.clientserver.messages;

/** Stand-in for Eclipse's SystemUnsupportedOperationException: holds only what the CIFS plug-ins use. */
public class SystemUnsupportedOperationException extends SystemMessageException {

    public SystemUnsupportedOperationException(String pluginId, String operation) {
        super(pluginId + ": unsupported operation " + operation, null);
    }
}
