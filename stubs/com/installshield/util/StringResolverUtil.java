package com.installshield.util;

import com.installshield.wizard.service.WizardServices;

/** Stand-in for the installer host's string resolution with a default value. */
public class StringResolverUtil {
    /** An empty value gives the default; anything else is resolved by the wizard services. */
    public static String resolveString(String value, String defaultValue, Log log, Object bean,
                                       WizardServices services) {
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return services.resolveString(value);
    }
}
