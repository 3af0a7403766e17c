/*
 * Supplies the localized name, description and deleting-task strings for the CIFS file service.
 */
package org.eclipse.rse.internal.services.files.cifs;

import org.eclipse.osgi.util.NLS;

public class CIFSServiceResources extends NLS {
	private static final String BUNDLE_NAME = "org.eclipse.rse.internal.services.files.cifs.CIFSServiceResources";

	static {
		// Fills each public static String field from the bundle entry whose key matches the
		// field's name.
		NLS.initializeMessages(BUNDLE_NAME, CIFSServiceResources.class);
	}

	private CIFSServiceResources() {
	}

	public static String CIFS_File_Service_Name;
	public static String CIFS_File_Service_Description;
	public static String CIFS_File_Service_Deleting_Task;
}
