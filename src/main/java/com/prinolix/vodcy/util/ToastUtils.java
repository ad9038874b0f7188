/*
 * Shows short or long toasts and swallows any exception raised while creating or showing them. The
 * variants without a context parameter use the application instance.
 */
package com.prinolix.vodcy.util;

import android.content.Context;
import android.widget.Toast;

import com.prinolix.vodcy.base.App;

/**
 * Toast统一管理类
 */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        try {
            // Failures, such as calling from a thread without a Looper, are silently dropped, and
            // the message simply does not appear.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Short toast from the app context.
     */
    public static void show(String msg) {
        showToast(App.getInstance(), msg);
    }

    public static void showLong(String msg) {
        try {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }
}
