package com.prinolix.vodcy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.prinolix.vodcy.mvc.activity.EmailLoginActivity;

/**
 * Opens the login page and the system settings of this app.
 */
public class NavigationUtil {

    /**
     * Opens the email login page; source tells it where the user came from ("7" login button,
     * "8" buy without login, "9" cancel without login).
     */
    public static void openPage(Activity activity, String source) {
        Intent intent = new Intent(activity, EmailLoginActivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * Opens the system's details page of this app.
     */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
