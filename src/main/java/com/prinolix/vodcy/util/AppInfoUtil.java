package com.prinolix.vodcy.util;

import android.content.Context;

/**
 * Facts about the app itself.
 */
public class AppInfoUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The day's text file is named "<day>_<locale>.txt", e.g. "20438_en_US.txt".
     */
    public static String getFileSuffix() {
        return "_" + LocaleSettings.getLocale();
    }
}
