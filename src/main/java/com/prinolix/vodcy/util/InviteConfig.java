package com.prinolix.vodcy.util;

import com.prinolix.vodcy.base.App;

/**
 * The invite link last fetched from the server, and the folder the app's downloaded texts live in.
 */
public class InviteConfig {

    public static String inviteLink;

    public static String inviteText;

    public static String clientIp;

    public static String inviteId = "";

    /**
     * Root folder of the per-day text folders LocalTextCache reads.
     */
    public static String getRootPath() {
        return App.getInstance().getFilesDir().getAbsolutePath();
    }
}
