package org.eclipse.rse.services.clientserver.messages;

/** Stand-in for Eclipse's SystemRemoteSecurityException: holds only what the CIFS plug-ins use. */
public class SystemRemoteSecurityException extends SystemMessageException {

    public SystemRemoteSecurityException(String pluginId, String remoteObjectName, Exception cause) {
        super(pluginId + ": security error on " + remoteObjectName + ": " + cause, cause);
    }
}
