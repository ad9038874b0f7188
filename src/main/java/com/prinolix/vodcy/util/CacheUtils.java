package com.prinolix.vodcy.util;

import android.content.Context;

import com.prinolix.vodcy.base.App;

import java.io.File;

/**
 * The app's cache folder and its install channel.
 */
public class CacheUtils {

    /**
     * Deletes what the cache folder holds (cached ads and content).
     */
    public static void clear(Context context) {
        delete(context.getCacheDir());
    }

    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file);
            }
            file.delete();
        }
    }

    /**
     * The package that installed the app, "" when unknown.
     */
    public static String getChannel() {
        String installer = App.getInstance().getPackageManager().getInstallerPackageName(App.getInstance().getPackageName());
        return installer == null ? "" : installer;
    }
}
