package org.eclipse.rse.services.clientserver;

/** Stand-in for Eclipse's IMatcher: holds only what the CIFS plug-ins use. */
public interface IMatcher {

    boolean matches(String input);
}
