/*
 * Main screen that loads the server configuration and shows two pages in their containers. At
 * creation it requests the bootstrap config, copies its time and slot values into the AdManager
 * singleton, and places a SearchFragment2 in home_search and a SearchFragment in home_grid. A
 * receiver registered for Refresh_UI rebuilds both pages when a broadcast carries showtype 2. The
 * receiver lives from onCreate to onDestroy.
 */
package com.prinolix.vodcy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.base.BaseActivity;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.ConfigBean;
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
            // A missing extra defaults to 0, so only an explicit showtype of 2 reloads; for
            // example showtype 1 is ignored.
            if (intent.getIntExtra("showtype", 0) == 2) {
                showPages();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        showPages();
        IntentFilter filter = new IntentFilter(Refresh_UI);
        // RECEIVER_NOT_EXPORTED exists from Android 13 (TIRAMISU); it limits the receiver to
        // broadcasts from this app, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, filter);
        }
    }

    /**
     * Asks the server for its configuration (no token is held: sent empty) and keeps its time and
     * the code box's unlock values in AdManager. On failure nothing is set.
     */
    private void loadConfig() {
        ApiRequests.getAppBootstrap("", new ApiCallback() {
            @Override
            public void onSuccess(int code, String body) {
                ConfigBean config = JsonUtils.fromJson(body, ConfigBean.class);
                // A body that yields no bean or no data leaves every AdManager value as it was.
                if (config != null && config.data != null) {
                    AdManager ads = AdManager.getInstance();
                    // The whole bean is kept as well as the four copied fields, so other code can
                    // read either.
                    ads.configBean = config;
                    ads.timestamp = config.data.timestamp;
                    ads.currentSlot = config.data.slot;
                    ads.currentDownloadSlot = config.data.download_slot;
                    ads.currentMovieSlot = config.data.movie_slot;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Puts new instances of both pages in their containers.
     */
    private void showPages() {
        // Each call makes fresh instances, so a reload from the receiver gives both pages new
        // state instead of reusing the old ones.
        setFragment(SearchFragment2.newInstance(), R.id.home_search);
        setFragment(SearchFragment.newInstance(), R.id.home_grid);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the destroyed activity would stay
        // registered and keep receiving broadcasts.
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
