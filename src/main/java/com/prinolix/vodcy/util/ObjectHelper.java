/*
 * Provides discard, which accepts any object, null included, and does nothing with it.
 */
package com.prinolix.vodcy.util;

public class ObjectHelper {

    public static void discard(Object o) {
        // discard
    }

}
