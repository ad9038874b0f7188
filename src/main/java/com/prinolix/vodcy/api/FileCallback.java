package com.prinolix.vodcy.api;

import java.io.File;

/**
 * Result of HttpClient.download: the saved file, or null when the download failed.
 */
public interface FileCallback {

    void onResult(File file);
}
