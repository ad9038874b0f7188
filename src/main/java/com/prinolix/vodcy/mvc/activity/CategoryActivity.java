package com.prinolix.vodcy.mvc.activity;

import android.app.Activity;

/**
 * A category page. ActivityStack finishes it after a login; nothing else uses it.
 */
public class CategoryActivity extends Activity {
}
