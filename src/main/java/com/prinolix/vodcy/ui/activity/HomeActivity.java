package com.prinolix.vodcy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseActivity;
import com.prinolix.vodcy.ui.x.Sharpi.SearchFragment;
import com.prinolix.vodcy.ui.x.Sharpi.SearchFragment2;

/**
 * Main screen: the code/search box above the trailer grid.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Broadcast the pages send when a code unlocks more; extra "showtype" 2 reloads them.
     */
    public static final String Refresh_UI = "com.prinolix.vodcy.Refresh_UI";

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("showtype", 0) == 2) {
                showPages();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPages();
        IntentFilter filter = new IntentFilter(Refresh_UI);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, filter);
        }
    }

    /**
     * Puts new instances of both pages in their containers.
     */
    private void showPages() {
        setFragment(SearchFragment2.newInstance(), R.id.home_search);
        setFragment(SearchFragment.newInstance(), R.id.home_grid);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_home;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }
}
