package org.eclipse.rse.services.clientserver;

import java.util.regex.Pattern;

/** Stand-in for Eclipse's NamePatternMatcher: holds only what the CIFS plug-ins use. */
public class NamePatternMatcher implements IMatcher {

    private Pattern pattern;

    public NamePatternMatcher(String namePattern, boolean allowWildcards, boolean caseSensitive) {
        StringBuilder regex = new StringBuilder();
        for (char c : namePattern.toCharArray()) {
            if (allowWildcards && c == '*') {
                regex.append(".*");
            } else if (allowWildcards && c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        pattern = Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
    }

    public boolean matches(String input) {
        return pattern.matcher(input).matches();
    }
}
