/*
 * Shows a shuffled staggered grid of video items fetched by ApiRequests.getTrailer, and filters it
 * locally by title as the user types. onCreateView binds the views. Then onActivityCreated runs
 * initview to set up the grid, listeners and adapter before loadData starts the request. The
 * request callbacks fill dataList and push it to the VideoGridAdapter through setDataNotify.
 * Pull-to-refresh and the retry button reset page to 1 and reload, while filterByKeyword writes
 * matches into searchData without touching dataList. When hosted by SearchResultActivity, the
 * first successful load also applies the intent's "word" extra as a filter, and the settings icon
 * closes that activity instead of opening settings.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.api.ApiCallback;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.VideoListResponse;
import com.prinolix.vodcy.mvc.fragment.BaseInitialFragment;
import com.prinolix.vodcy.ui.activity.HomeActivity;
import com.prinolix.vodcy.ui.activity.OneTimePaidServiceActivity;
import com.prinolix.vodcy.util.NavigationUtil;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered as both the refresh and the load-more listener in initview. Load-more is switched off
 * there, so onLoadMore runs only if that setting is changed.
 */
public class SearchFragment extends BaseInitialFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * 标记当前处于第几页
     */
    private int page = 1;

    /**
     * 一次性请求的数据最大长度
     */
    private int pagesize = 30;


    @BindView(R.id.dBJZ)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ddaS)
    RecyclerView rcyv;
    @BindView(R.id.davc)
    View ly_progress;
    @BindView(R.id.dDrL)
    Button btnRetry;
    @BindView(R.id.dBlo)
    View ly_no_data;

    @BindView(R.id.dhdv)
    LinearLayout ll_adcontainer;

    @BindView(R.id.dFys)
    TextView tv_progress;
    @BindView(R.id.dhmk)
    ImageView iv_close;
    @BindView(R.id.dEhH)
    ImageView iv_remove_ad;
    @BindView(R.id.dArc)
    ImageView iv_setting;
    @BindView(R.id.ddfm)
    EditText edit_search;

    private VideoGridAdapter videoAdapter;
    private List<VideoListResponse.VideoItem> dataList;
    Unbinder unBind;
    /**
     * Taken from the latest response that had items, and passed to the adapter along with the
     * list.
     */
    private String vreg;
    /**
     * Cleared by the first setDataNotify, so the intent's search word is applied once, right after
     * the first batch of data arrives.
     */
    private boolean isFirstshow = true;
    /**
     * Grid column count, set once in initview from APP_ID: 2 for 127 or 123, 4 for 174, otherwise
     * 3. The scroll listener's array size and the item decoration depend on it.
     */
    int spanCount = 3;

    /**
     * Ends the load-more animation. Passing false also marks that no more data exists, which stops
     * further load-more calls; both API callbacks pass true. The null check covers callbacks that
     * arrive after the views are unbound.
     */
    private void finishLoadMore(boolean showNodata) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!showNodata) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the views are bound and before loadData, whose callbacks use dataList and
     * videoAdapter.
     */
    private void initview() {
        FragmentActivity activity = getActivity();

        if (ResourceUtils.getInteger(R.integer.APP_ID) == 127 || ResourceUtils.getInteger(R.integer.APP_ID) == 123) {
            spanCount = 2;
        } else if (ResourceUtils.getInteger(R.integer.APP_ID) == 174) {
            spanCount = 4;
        }
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // 设置是否开启加载更多功能：
        smartRefreshLayout.setEnableLoadMore(false);

        // With no item animator, notifyDataSetChanged after a shuffle or a filter redraws at once
        // without change animations.
        rcyv.setItemAnimator(null);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        rcyv.setItemViewCacheSize(300);
        // A fresh pool, so recycled holders are not shared with any other list.
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL
        );
        // GAP_HANDLING_NONE stops the layout manager from moving items by itself to close gaps;
        // the scroll listener below handles the gap at the top instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rcyv.setLayoutManager(layoutManager);
        rcyv.addItemDecoration(new StaggeredDividerItemDecoration(mActivity, 10f, spanCount));
        rcyv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int[] firstVisibleItemPositions = new int[spanCount];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions);
                // When scrolling stops with item 1 completely visible at the top of the first or
                // second column, span assignments are recomputed so the top rows lay out again.
                // Index 1 exists because spanCount is always 2, 3 or 4.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisibleItemPositions[0] == 1 || firstVisibleItemPositions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });

        videoAdapter = new VideoGridAdapter(mActivity);
        rcyv.setAdapter(videoAdapter);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit first hands the text to AdManager. When it returns true and the
                // fragment is still attached, a HomeActivity.Refresh_UI broadcast with showtype 2
                // is sent. Filtering runs on every edit either way.
                if (AdManager.getInstance().unlockDownload(s.toString()) && getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setAction(HomeActivity.Refresh_UI);
                    intent.putExtra("showtype", 2);
                    getActivity().sendBroadcast(intent);
                }
                filterByKeyword(s.toString());
            }
        });
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside SearchResultActivity this icon closes the activity and shows a different
                // drawable, which is set at the end of this method.
                if (activity instanceof SearchResultActivity) {
                    activity.finish();
                } else {
                    NavigationUtil.openSettings(mActivity);

                }
            }
        });
        iv_remove_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneTimePaidServiceActivity.startActivity(mActivity, 1);
            }
        });
        if (activity instanceof SearchResultActivity) {
            iv_remove_ad.setVisibility(View.GONE);
            iv_setting.setImageDrawable(ResourceUtils.getDrawable(R.drawable.v14corrals_array));
        }
    }

    /**
     * Shows the progress view and hides retry, then sends the request. In the callbacks, page
     * decides whether the list is replaced or appended and whether the empty view may appear.
     */
    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiRequests.getTrailer(new ApiCallback() {
            @Override
            public void onFailure(int errorcode, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                // The empty view appears only when the first page fails, so items already on
                // screen stay visible after a failed later page.
                if (page == 1) {
                    ly_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int httpcode, String data) {
                ly_progress.setVisibility(View.GONE);
                ly_no_data.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                if (page == 1) {//如果是首页数据要重新装载
                    dataList.clear();
                }
                // A null parse result or an empty infolist leaves vreg and the adapter unchanged.
                // On page 1, dataList has already been cleared, so only the no-data view signals
                // the empty result.
                VideoListResponse listBean = JsonUtils.fromJson(data, VideoListResponse.class);
                if (listBean != null) {
                    List<VideoListResponse.VideoItem> items = listBean.data.infolist;
                    if (items != null && items.size() > 0) {
                        vreg = listBean.data.vreg;
                        // Later pages append here, so dataList grows across load-more calls until
                        // a refresh clears it.
                        dataList.addAll(listBean.data.infolist);
                        setDataNotify();
                    } else {
                        if (page == 1) {
                            ly_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (page == 1) {
                        ly_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Bound to the retry button by SearchFragment_ViewBinding; it restarts from the first page.
     */
    @OnClick({R.id.dDrL})
    public void retryClick() {
        page = 1;
        loadData();
    }

    /**
     * Shuffles dataList in place on every call, so each load, and each time the search box is
     * emptied, shows a new order. The adapter copies the list, so later changes to dataList don't
     * reach the grid until the next call.
     */
    private void setDataNotify() {
        if (videoAdapter != null) {
            Collections.shuffle(dataList);
            videoAdapter.setDatas(dataList, vreg);
            videoAdapter.notifyDataSetChanged();
        }
        if (isFirstshow) {
            setmoreData();
        }
    }

    /**
     * Reads the "word" extra only when hosted by SearchResultActivity. A missing or empty word
     * leaves the full list showing.
     */
    private void setmoreData() {
        isFirstshow = false;
        Activity activity = getActivity();
        if (activity instanceof SearchResultActivity) {
            String word = activity.getIntent().getStringExtra("word");
            if (!TextUtils.isEmpty(word)) {
                filterByKeyword(word);
            }
        }
    }

    /**
     * Cleared at the start of each filter call. The adapter keeps its own copy, so clearing this
     * list does not empty the grid.
     */
    List<VideoListResponse.VideoItem> searchData = new ArrayList<>();

    /**
     * Matches by case-insensitive substring on title and keeps dataList order. With keyword "Sea",
     * the title "Deep sea" matches, and items with empty titles never match. An empty keyword
     * restores the whole list through setDataNotify, which reshuffles it. A keyword typed before
     * any data has loaded leaves the grid as it is.
     */
    public void filterByKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            searchData.clear();
            setDataNotify();
        } else {
            searchData.clear();
            if (dataList.size() > 0 && !TextUtils.isEmpty(keyword)) {
                for (VideoListResponse.VideoItem info : dataList) {
                    if (!TextUtils.isEmpty(info.title)) {
                        if (info.title.toLowerCase().contains(keyword.toLowerCase())) {
                            searchData.add(info);
                        }
                    }
                }
                videoAdapter.setDatas(searchData, vreg);
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from the first page, so dataList is cleared when the response
        // arrives.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances page so the success callback appends instead of replacing.
        page++;
        loadData();
    }

    @Override
    public void setViewText() {
        // Fills the loading and retry labels from string resources.
        tv_progress.setText(ResourceUtils.getString(R.string.text_loading));
        btnRetry.setText(ResourceUtils.getString(R.string.retry));
    }

    /**
     * Runs on every resume and has no body here.
     */
    public void showAd() {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the stored "source" preference, defaulting to an empty string; only a non-empty
        // value replaces the field.
        String savedSource = (String) SpUtils.get(getContext(), "source", "");
        if (!TextUtils.isEmpty(savedSource)) {
            source = savedSource;
        }
        initview();
        loadData();
    }

    private String source;

    @Override
    public void onResume() {
        super.onResume();
        showAd();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a1comment_wisest, container, false);
        // Fills every @BindView field and wires the retry click, keeping the returned Unbinder in
        // unBind.
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
