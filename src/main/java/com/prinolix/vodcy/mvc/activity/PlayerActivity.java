package com.prinolix.vodcy.mvc.activity;

import android.app.Activity;

/**
 * A player page. ActivityStack finishes it after a login; nothing else uses it.
 */
public class PlayerActivity extends Activity {
}
