package com.prinolix.vodcy.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenKeepUtils {
    public static void keepScreenOn(Activity activity) {
        // The flag holds while this window is shown, until allowScreenOff clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void allowScreenOff(Activity activity) {
        // Clears the same flag that keepScreenOn set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
