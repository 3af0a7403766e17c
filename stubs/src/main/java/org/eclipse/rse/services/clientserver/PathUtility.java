package org.eclipse.rse.services.clientserver;

/** Stand-in for Eclipse's PathUtility: holds only what the CIFS plug-ins use. */
public class PathUtility {

    public static String getSeparator(String path) {
        boolean windows = (path.length() > 1 && path.charAt(1) == ':') || (path.indexOf('\\') >= 0 && path.indexOf('/') < 0);
        return windows ? "\\" : "/";
    }
}
