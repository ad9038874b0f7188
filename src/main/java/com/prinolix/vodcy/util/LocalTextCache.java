/*
 * Provides localized UI text loaded from a per-day JSON file under the invite root path, plus
 * checks on the stored locale string. getInstance creates the single instance and reads the file
 * once. getString and getText then look keys up in the parsed map and fall back to "TEXT" when
 * nothing is found.
 */
package com.prinolix.vodcy.util;

import android.text.TextUtils;

import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.LocalizedStrings;

import java.io.File;

public class LocalTextCache {

    /**
     * This is a substring match, so any locale containing "en_" counts, not just the four codes
     * checked in isEnglishCommonLocale.
     */
    public static boolean isEnglishLocale() {
        if (TextUtils.isEmpty(LocaleSettings.getLocale())) {
            return false;
        }
        return LocaleSettings.getLocale().contains("en_");
    }

    /**
     * Only exact matches count, so "en_IN" is English by isEnglishLocale but not common here.
     */
    public static boolean isEnglishCommonLocale() {
        if (TextUtils.isEmpty(LocaleSettings.getLocale())) {
            return false;
        }
        if (TextUtils.equals(LocaleSettings.getLocale(), "en_US")) {
            return true;
        }
        if (TextUtils.equals(LocaleSettings.getLocale(), "en_GB")) {
            return true;
        }
        if (TextUtils.equals(LocaleSettings.getLocale(), "en_AU")) {
            return true;
        }
        if (TextUtils.equals(LocaleSettings.getLocale(), "en_CA")) {
            return true;
        }
        return false;
    }

    /**
     * Declared volatile so the double-checked read in getInstance sees a fully loaded instance
     * from other threads.
     */
    private static volatile LocalTextCache instance;

    private LocalizedStrings strings;

    /**
     * 单例获取本地化文字实例
     */
    public static LocalTextCache getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    LocalTextCache cache = new LocalTextCache();
                    // load() runs once per process, before the instance is published. If it
                    // fails, strings stays null and lookups return "TEXT" until the process
                    // restarts.
                    cache.load();
                    instance = cache;
                }
            }
        }
        return instance;
    }

    public boolean isLocalTextCached() {
        // The current day's folder, the one load() reads.
        File file = new File(InviteConfig.getRootPath() + File.separator + DayCalculator.calculate(ResourceUtils.getContext()) + File.separator);
        // Only the folder's existence is tested, not the text file inside it, so true does not
        // mean load() will find any text.
        return FileUtils.exists(file.getAbsolutePath());
    }

    /**
     * 获取本地化文字, Key 为 "string" 加上 id。
     */
    public String getString(int id) {
        // For example, id 5 becomes the key "string5".
        return getText("string" + id);
    }

    /**
     * Same as getString(int).
     */
    public String getText(int id) {
        // This resolves to getText(String) through getString(int), not back to itself.
        return getString(id);
    }

    /**
     * 获取本地化文字 中间的文字为Key * 如本地无文字, 返回 "TEXT"
     */
    public String getText(String key) {
        if (strings != null) {
            String text = strings.data.android.get(key);
            // A key that is missing, or that maps to empty text, also yields "TEXT".
            if (TextUtils.isEmpty(text)) {
                text = "TEXT";
            }
            return text;
        } else {
            return "TEXT";
        }
    }

    public void load() {
        // Any failure to read or parse is swallowed and leaves strings unchanged. Calling load()
        // again rereads the current day's file.
        try {
            File folderFile =
                    new File(InviteConfig.getRootPath() + File.separator + DayCalculator.calculate(ResourceUtils.getContext()) + File.separator);
            // The file name is the same day value used for the folder, followed by the app file
            // suffix and ".txt".
            File file = new File(folderFile, DayCalculator.calculate(ResourceUtils.getContext()) + AppInfoUtil.getFileSuffix() + ".txt");
            String json = FileUtils.readString(file);
            strings = JsonUtils.fromJson(json, LocalizedStrings.class);
        } catch (Exception e) {
        }
    }

}
