/*
 * Shows the details of one movie passed in as a serialized MovieDetailResponse: a horizontally
 * scrolling cast list, a rating, and several text rows. newInstance stores the response under the
 * argument key "listMovieTabBean". onActivityCreated reads it back and calls initPopView, which
 * builds the CastAdapter, feeds it the casts through notifyDataSetChanged and then fills the text
 * through initData. A tap on a cast item is passed to whatever OnHeaderClickListener the host has
 * set.
 */
package com.prinolix.vodcy.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseFragment;
import com.prinolix.vodcy.data.bean.MovieDetailResponse;
import com.prinolix.vodcy.ui.adapter.CastAdapter;

public class MovieInfoFragment extends BaseFragment{

    @BindView(R.id.ddaS)
    RecyclerView rcyv;


    /**
     * Null until initPopView creates it, so notifyDataSetChanged does nothing if it is called
     * earlier.
     */
    CastAdapter mAdapter;

    private OnDismissClickListener onDisMissClickListener;

    /**
     * Set only in onActivityCreated from the arguments. initData dereferences it with no null
     * check, so a fragment built without newInstance crashes there.
     */
    private MovieDetailResponse movieDetail;

    @BindView(R.id.deoO)
    ProgressBar controlProgress;

    @BindView(R.id.dFng)
    ScrollView scroll_view;

    @BindView(R.id.dbRX)
    ImageView iv_stars;

    @BindView(R.id.dgha)
    TextView tv_stars_num;

    @BindView(R.id.dDwm)
    TextView tv_movie_info1;

    @BindView(R.id.dDwo)
    TextView tv_movie_info2;

    @BindView(R.id.dDWU)
    TextView tv_movie_info3;

    @BindView(R.id.dDUV)
    TextView tv_movie_info4;

    @BindView(R.id.dDvz)
    TextView tv_movie_info5;

    @Override
    protected int getLayoutId() {
        return R.layout.e9group_interface;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Sets up the cast list, then fills the text rows. Runs from onActivityCreated after
     * movieDetail has been read from the arguments.
     */
    private void initPopView() {
        // View.setNestedScrollingEnabled exists only from API 21 (Lollipop), so the guard keeps
        // older devices from failing on the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scroll_view.setNestedScrollingEnabled(true);
        }

        mAdapter = new CastAdapter(getContext());
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the cast out in one sideways-scrolling row.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyv.setLayoutManager(lm);
        mAdapter.setOnCastClickListener(new CastAdapter.OnCastClickListener() {
            @Override
            public void onCastClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 data) {
                // The listener is read at tap time. A tap that arrives before
                // setOnHeaderClickListener is called is dropped.
                if(onHeaderClicKListener != null){
                    onHeaderClicKListener.onHeaderClick(data);
                }
            }
        });
        rcyv.setAdapter(mAdapter);

        // The adapter exists by now. If movieDetail is null, this step silently skips filling the
        // cast.
        notifyDataSetChanged();


        initData();
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Needs movieDetail and its data to be non-null. When rate is empty only the star icon
     * hides; the number text is still set.
     */
    private void initData() {
        // A null or empty rate hides only the star icon.
        if (TextUtils.isEmpty(movieDetail.data.rate)) {
            iv_stars.setVisibility(View.GONE);
        } else {
            iv_stars.setVisibility(View.VISIBLE);
        }
        tv_stars_num.setText(movieDetail.data.rate);

        // Null fields concatenate as the text "null", and the two-space separators are always
        // present. With all three fields null, the result is "null  null  null", so this string is
        // never empty.
        String information = movieDetail.data.pub_date+"  "+movieDetail.data.country+"  "+movieDetail.data.tags;
        MovieDetailResponse.MovieTVSeriesMyflixerDetailBean2 detailBean2 = movieDetail.data;
        String starring = detailBean2.stars;
        String descrip = detailBean2.description;

        // Because information always holds at least the separators, this branch never hides the
        // first row.
        if (TextUtils.isEmpty(information)) {
            tv_movie_info1.setVisibility(View.GONE);
        }
        // Rows 2 and 3 are hidden on every call, whatever the data.
        tv_movie_info2.setVisibility(View.GONE);
        tv_movie_info3.setVisibility(View.GONE);
        if (TextUtils.isEmpty(starring)) {
            tv_movie_info4.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(descrip)) {
            tv_movie_info5.setVisibility(View.GONE);
        }
        // This unconditional hide follows the starring check, so the starring row stays hidden
        // even when starring has text. The text is still set below.
        tv_movie_info4.setVisibility(View.GONE);


        tv_movie_info1.setText(information);
        tv_movie_info4.setText(starring);
        tv_movie_info5.setText(descrip);
    }

    /**
     * The key "listMovieTabBean" must match the one read in onActivityCreated.
     */
    public static MovieInfoFragment newInstance(MovieDetailResponse movieDetail) {
        Bundle args = new Bundle();
        MovieInfoFragment fragment = new MovieInfoFragment();
        args.putSerializable("listMovieTabBean", movieDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-supplies movieDetail's casts to the adapter and redraws the list. It does nothing until
     * both the adapter and movieDetail are set.
     */
    public void notifyDataSetChanged(){
        if(mAdapter != null && movieDetail != null){
            mAdapter.setDatas(movieDetail.data.casts);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, movieDetail stays null.
        if(getArguments() != null){
            // Unchecked cast. Any other Serializable stored under this key throws
            // ClassCastException here.
            movieDetail = (MovieDetailResponse) getArguments().getSerializable("listMovieTabBean");
        }

        initPopView();

    }

    /**
     * Set through setOnHeaderClickListener and used only by the cast click callback in
     * initPopView.
     */
    private OnHeaderClickListener onHeaderClicKListener;

    public void setOnDisMissClickListener(OnDismissClickListener onDisMissClickListener) {
        this.onDisMissClickListener = onDisMissClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClicKListener) {
        this.onHeaderClicKListener = onHeaderClicKListener;
    }

    public interface OnDismissClickListener {
        void onClick();
    }

    /**
     * Receives the cast item that was tapped in the CastAdapter.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 data);
    }

}
