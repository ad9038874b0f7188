package com.prinolix.vodcy.analytics;

import android.util.Patterns;

/**
 * Rules for what the login and sign-up screens accept.
 */
public class InputValidator {

    public static boolean isValidEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * "Use 8-16 characters with a mix of letters or symbols": 8 to 16 characters without spaces,
     * of at least two kinds among letters, digits and symbols.
     */
    public static boolean isValidPassword(String text) {
        if (text.length() < 8 || text.length() > 16 || text.matches(".*\\s.*")) {
            return false;
        }
        int kinds = (text.matches(".*[A-Za-z].*") ? 1 : 0)
                + (text.matches(".*[0-9].*") ? 1 : 0)
                + (text.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        return kinds >= 2;
    }
}
