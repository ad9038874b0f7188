package com.prinolix.vodcy.mvc.activity;

import android.app.Activity;

/**
 * A detail page. ActivityStack finishes it after a login; nothing else uses it.
 */
public class DetailActivity extends Activity {
}
