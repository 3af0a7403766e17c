package org.eclipse.rse.services.clientserver.messages;

/** Stand-in for Eclipse's SystemElementNotFoundException: holds only what the CIFS plug-ins use. */
public class SystemElementNotFoundException extends SystemMessageException {

    public SystemElementNotFoundException(String element, String operation) {
        super("Element not found: " + element + " (" + operation + ")", null);
    }
}
