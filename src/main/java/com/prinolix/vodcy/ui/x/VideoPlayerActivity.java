/*
 * Opens a player page for one video link and shows it under its title. startMyActivity packs the
 * link and title into the Intent, and onCreate reads them back, sets the title text and starts a
 * VideoView with playback controls.
 */
package com.prinolix.vodcy.ui.x;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseActivity;

/**
 * Plays one trailer's video link under its title.
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * Only the link and the title are shown; the other details are not used by this page.
     */
    public static void startMyActivity(Context context, String videoLink, String title, String genres, String release, String description, String vreg) {
        // The extra keys here must match the ones onCreate reads, or the page gets null title and
        // link.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_link", videoLink);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views are looked up after super.onCreate, so this relies on the content view being
        // set there.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.player_title)).setText(getIntent().getStringExtra("title"));
        VideoView videoView = findViewById(R.id.player_video);
        // MediaController gives play, pause and seek controls for the video view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_link")));
        // start can be called before the video is prepared; playback begins once it is.
        videoView.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_player;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }
}
