package com.installshield.util;

/** Stand-in for the installer host's class helpers. */
public class ClassUtils {
    /** The class name without its package. */
    public static String createObjectDisplayName(Object o) {
        String name = o.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
