package com.prinolix.vodcy.util;

import android.app.Activity;

public class ScreenKeepUtils {
    public static void keepScreenOn(Activity activity) {
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON. It holds while this window is
        // shown, until allowScreenOff clears it.
        activity.getWindow().addFlags(128);
    }

    public static void allowScreenOff(Activity activity) {
        // Clears the same flag that keepScreenOn set.
        activity.getWindow().clearFlags(128);
    }
}
