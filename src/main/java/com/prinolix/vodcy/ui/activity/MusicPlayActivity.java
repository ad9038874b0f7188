/*
 * Music player header screen that inflates its layout and lets ButterKnife assign its title, icon
 * and badge views.
 */
package com.prinolix.vodcy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinolix.vodcy.R;

/**
 * Music player header screen: the views its binding sets.
 */
public class MusicPlayActivity extends Activity {

    TextView tv_title;
    ImageView iv_back;
    ImageView iv_icon_play;
    ImageView my_music;
    LinearLayout ly_header_all;
    TextView red_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_music_play);
        // Bound after setContentView so the views exist when looked up.
        ButterKnife.bind(this);
    }
}
