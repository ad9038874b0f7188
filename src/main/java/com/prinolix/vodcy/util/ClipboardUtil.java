/*
 * Copies text to the clipboard and reports the kind of the active network. Both go through the
 * application context, so they need no Activity.
 */
package com.prinolix.vodcy.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinolix.vodcy.base.App;

/**
 * Clipboard and connection type, through the app context.
 */
public class ClipboardUtil {

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with a plain-text clip labelled "text".
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * "wifi", "mobile" for any other connection, or "none" without one.
     */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which maps to
        // "none".
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only Wi-Fi is singled out; ethernet, Bluetooth and every other type also report
        // "mobile".
        return info == null ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
