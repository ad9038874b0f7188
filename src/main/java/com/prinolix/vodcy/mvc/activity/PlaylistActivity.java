package com.prinolix.vodcy.mvc.activity;

import android.app.Activity;

/**
 * A playlist page. ActivityStack finishes it after a login; nothing else uses it.
 */
public class PlaylistActivity extends Activity {
}
