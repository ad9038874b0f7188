package com.prinolix.vodcy.mvc.activity;

import android.app.Activity;

/**
 * A download page. ActivityStack finishes it after a login; nothing else uses it.
 */
public class DownloadActivity extends Activity {
}
