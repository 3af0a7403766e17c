/*
 * Holds localized text for the CIFS connector service; at class load, Eclipse NLS fills each
 * public static String field from the bundle entry whose key matches its name.
 */
package org.eclipse.rse.internal.subsystems.files.cifs;

import org.eclipse.osgi.util.NLS;

public class CIFSSubsystemResources extends NLS {

    private static final String BUNDLE_NAME = "org.eclipse.rse.internal.subsystems.files.cifs.CIFSSubsystemResources"; //$NON-NLS-1$

    static {
        NLS.initializeMessages(BUNDLE_NAME, CIFSSubsystemResources.class);
    }

    private CIFSSubsystemResources()
    {}

    public static String CIFS_CONNECTORSERVICE_DESCRIPTION;

    public static String CIFS_CONNECTORSEVICE_NAME;
}
