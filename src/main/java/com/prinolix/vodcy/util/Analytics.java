/*
 * Turns each app event into one info log line under the tag "Analytics". Every public method
 * passes a fixed event name and its arguments, in order, to log, which formats them; nothing is
 * sent or stored elsewhere.
 */
package com.prinolix.vodcy.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's analytics events. There is no analytics service here: each event is one log line
 * with its name and arguments.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /**
     * Arrays.toString renders the arguments as a bracketed list, so log("click", 3, 1, 2) writes
     * "click [3, 1, 2]"; a null argument appears as "null".
     */
    private static void log(String event, Object... args) {
        Log.i(TAG, event + " " + Arrays.toString(args));
    }

    /**
     * page "1" sign-up, "2" login; result "1" success, "2" failure, "" a tap.
     */
    public static void logLoginEvent(String source, int action, String page, String result, String msg) {
        // The int action sits between the strings in the logged list, so its position is fixed:
        // source, action, page, result, msg.
        log("login", source, action, page, result, msg);
    }

    public static void logPageShow(String source, String page) {
        log("page_show", source, page);
    }

    public static void reportPurchase(String sku, int status, int from, long purchaseTime) {
        log("purchase", sku, status, from, purchaseTime);
    }

    /**
     * All ten values are logged as given, in the order of the parameters.
     */
    public static void logSubscriptionStatus(String pid, int status, int source, String oneTime, String value, String val,
                                             String master, String fid, String email, String startTimeMillis) {
        log("subscription_status", pid, status, source, oneTime, value, val, master, fid, email, startTimeMillis);
    }

    /**
     * Three ints in the order click id, source, type.
     */
    public static void reportClick(int clickId, int source, int type) {
        log("click", clickId, source, type);
    }

    public static void reportPageView(int source, int type) {
        log("page_view", source, type);
    }

    public static void reportDialogClick(int action, int popupId) {
        log("dialog_click", action, popupId);
    }

    public static void reportDialogShow(int popupId) {
        log("dialog_show", popupId);
    }

    public static void reportRewardEvent(int action) {
        log("reward", action);
    }
}
