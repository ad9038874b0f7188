/*
 * Shows one movie's details. startMyActivity packs the cover, title, genres, release, description
 * and "vreg" values into Intent extras. onCreate reads the cover, title, genres, release and
 * description back into fields, and initview copies them into the bound views and loads the poster
 * into iv_poster. Tapping the back image finishes the activity, and the window stays on while this
 * screen is shown.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.exoplayer2.Player;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseActivity;
import com.prinolix.vodcy.util.ImageLoader;
import com.prinolix.vodcy.util.ResourceUtils;

public class MovieDetailActivity extends BaseActivity implements Player.EventListener, View.OnClickListener {

    @BindView(R.id.ddXP) TextView tv_tltle;

    @BindView(R.id.dfcq) TextView tv_genres;

    @BindView(R.id.dFgy) TextView tv_release;

    @BindView(R.id.dFuf) TextView tv_description;

    @BindView(R.id.dDSf) ImageView iv_back;

    @BindView(R.id.dDRR) ImageView iv_poster;



    private String title;

    private String genres;

    private String release;

    private String description;

    private String cover;

    @BindView(R.id.dgCP)
    LinearLayout ll_ad_view;

    /**
     * Must run after the fields are filled and the views are bound, because it dereferences both.
     * A missing extra arrives as null, which TextView.setText shows as empty text.
     */
    private void initview() {
        iv_back.setOnClickListener(this);
        tv_tltle.setText(title);
        tv_genres.setText(genres);
        tv_release.setText(release);
        tv_description.setText(description);
        ImageLoader.loadImage(this,iv_poster,cover,R.drawable.f22updated_relation);
    }

    @Override
    protected int getLayoutId() {
        // APP_ID values 127 and 123 select y10updated_action, and every other value selects
        // d18prompt_stall. Both layouts need every id bound in this class, because each binding is
        // required.
        if (ResourceUtils.getInteger(R.integer.APP_ID)==127||ResourceUtils.getInteger(R.integer.APP_ID)==123){
            return R.layout.y10updated_action;
        }else {
            return R.layout.d18prompt_stall;
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * The extra keys written here must match the keys onCreate reads. The context must be able to
     * start an activity on its own, as an Activity can.
     */
    public static void startMyActivity(Context context,String cover,String title,String genres,String release,String description,String vreg) {
        Intent intent = new Intent(context,MovieDetailActivity.class);
        intent.putExtra("genres",genres);
        intent.putExtra("cover",cover);
        intent.putExtra("title",title);
        intent.putExtra("release",release);
        intent.putExtra("description",description);
        intent.putExtra("vreg",vreg);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the back image (dDSf) is handled, and clicks from any other view fall through the
        // switch.
        switch (view.getId()){
            case R.id.dDSf:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The fields are filled before initview, which reads them.
        cover = getIntent().getStringExtra("cover");
        genres = getIntent().getStringExtra("genres");
        title = getIntent().getStringExtra("title");
        release = getIntent().getStringExtra("release");
        description = getIntent().getStringExtra("description");
        initview();
    }

    /**
     * A redelivered intent's extras are not read, so a reused instance keeps showing the details
     * from onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

}
