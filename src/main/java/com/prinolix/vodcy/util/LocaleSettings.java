/*
 * Reads locale, time zone, device and screen facts from the system on each call, caching nothing.
 */
package com.prinolix.vodcy.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Locale and device facts the app sends and lays out by.
 */
public class LocaleSettings {

    /**
     * Like "en_US".
     */
    public static String getLocale() {
        // Locale.toString joins language and country with an underscore, and omits parts the
        // locale does not set.
        return Locale.getDefault().toString();
    }

    /**
     * Offset of the device's time zone from UTC, in hours.
     */
    public static int getTimezoneOffset() {
        // The raw offset leaves out daylight saving, and integer division drops a half hour: +5:30
        // gives 5, and -3:30 gives -3.
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceType(Context context) {
        // A smallest width of 600dp or more counts as a tablet, so the result does not change with
        // rotation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    public static boolean isSimCardPresent() {
        TelephonyManager manager = (TelephonyManager) ResourceUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Only a ready SIM counts; absent, locked or unknown states all give false.
        return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
