/*
 * Screen for picking a cast device, holding fields for its header, device list, empty text and
 * clarity choices. It inflates its layout and hands itself to ButterKnife, and a click on the back
 * view finishes it.
 */
package com.prinolix.vodcy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinolix.vodcy.R;

/**
 * Cast device picker: the views its binding sets; the back view closes it.
 */
public class CastDeviceActivity extends Activity {

    ImageView ivBack;
    ImageView ivRefresh;
    ImageView ivCastLogo;
    TextView tvCastTitle;
    TextView tvWifiAddress;
    ListView mDeviceList;
    TextView tv_no_device;
    LinearLayout ll_choose_clarity;
    FrameLayout fl_1080;
    TextView fl_720;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_cast_device);
        // Binding must follow setContentView so the layout's views exist when they are looked up.
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        // Only the view with id dDSf closes the screen; any other view passed here is ignored.
        if (view.getId() == R.id.dDSf) {
            finish();
        }
    }
}
