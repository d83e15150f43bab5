package com.installshield.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the installer host's text lookup: the key in the bundle of the default locale,
 * or the key itself when the bundle or the key is missing (the host's own bundles are not here).
 */
public class LocalizedStringResolver {
    public static String resolve(String bundle, String key) {
        try {
            return ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
