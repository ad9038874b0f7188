package com.prinolix.vodcy.data;

import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.ResourceUtils;

/**
 * The app's business mode.
 */
public class DataSource {

    /**
     * Whether download mode is on; AdManager.unlockDownload turns it on.
     */
    public static boolean isDowbload() {
        return AppPrefs.getBoolean(ResourceUtils.getContext(), "DOWNLOAD_MODE", false);
    }
}
