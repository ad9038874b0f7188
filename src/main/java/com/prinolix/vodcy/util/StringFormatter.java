package com.prinolix.vodcy.util;

import java.util.Locale;

/**
 * String.format in the default locale, or in a given one.
 */
public class StringFormatter {

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static String formatWithLocale(Locale locale, String format, Object... args) {
        return String.format(locale, format, args);
    }
}
