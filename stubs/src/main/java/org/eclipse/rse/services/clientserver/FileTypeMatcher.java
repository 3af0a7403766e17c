package org.eclipse.rse.services.clientserver;

/** Stand-in for Eclipse's FileTypeMatcher: holds only what the CIFS plug-ins use. */
public class FileTypeMatcher implements IMatcher {

    private String[] types;
    private boolean caseSensitive;

    public FileTypeMatcher(String[] types, boolean caseSensitive) {
        this.types = types;
        this.caseSensitive = caseSensitive;
    }

    public boolean matches(String input) {
        int dot = input.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String type = input.substring(dot + 1);
        for (String t : types) {
            if (caseSensitive ? t.equals(type) : t.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }
}
