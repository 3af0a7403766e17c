package org.eclipse.osgi.util;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

/** Stand-in for Eclipse's NLS: holds only what the CIFS plug-ins use. */
public class NLS {

    public static void initializeMessages(String bundleName, Class<?> clazz) {
        Properties messages = new Properties();
        try (InputStream in = clazz.getClassLoader().getResourceAsStream(bundleName.replace('.', '/') + ".properties")) {
            messages.load(in);
            for (Field field : clazz.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    // A missing key sets null here, whereas Eclipse's NLS puts a missing-message
                    // text in its place.
                    field.set(null, messages.getProperty(field.getName()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load " + bundleName, e);
        }
    }
}
