/*
 * Screen that shows a page chosen by an int extra. Only PROFILE's value fills the views, with the
 * session user's name, email and avatar; any other value leaves the layout as inflated.
 */
package com.prinolix.vodcy.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseActivity;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.util.ImageLoader;
import com.prinolix.vodcy.view.CircleImageView;

/**
 * Hosts the page named by extra "BUNDLE_KEY_PAGE"; PROFILE shows the logged-in user's name,
 * email and avatar.
 */
public class ProfileHostActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which is not PROFILE's value 1, so nothing is filled in.
        if (getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0) == PageType.PROFILE.getValue()) {
            // user is dereferenced with no null check, so opening the PROFILE page needs
            // UserSession to hold a user.
            UserInfo user = UserSession.getUser();
            ((TextView) findViewById(R.id.profile_name)).setText(user.user_name);
            ((TextView) findViewById(R.id.profile_email)).setText(user.email);
            CircleImageView avatar = findViewById(R.id.profile_avatar);
            // The avatar comes from the user_face URL and is loaded into the circular view.
            ImageLoader.loadImage(this, avatar, user.user_face, R.drawable.j8tacitly_shape);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_profile;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }
}
