/*
 * Static helpers that read strings, string arrays, integers, colours and drawables through the
 * object App.getInstance returns, convert dp to pixels with rounding, and check whether an
 * Activity is still usable or a network is connected.
 */
package com.prinolix.vodcy.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinolix.vodcy.base.App;

/**
 * The app's resources through the Application context, so they can be read before any Activity
 * exists.
 */
public class ResourceUtils {

    public static Context getContext() {
        return App.getInstance();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getInteger(int id) {
        return getResources().getInteger(id);
    }

    public static int getColor(int id) {
        // The null theme means no theme attributes are resolved in the colour; getDrawable below
        // passes null the same way.
        return getResources().getColor(id, null);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id, null);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * False for a missing Activity or one that is finishing or destroyed.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which counts as unavailable.
        return info != null && info.isConnected();
    }
}
