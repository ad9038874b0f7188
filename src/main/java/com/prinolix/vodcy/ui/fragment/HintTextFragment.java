/*
 * Shows four fixed text lines whose strings come from LocalTextCache lookups in setViewText. It
 * loads no data of its own, and its lazyLoad and initView hooks do nothing.
 */
package com.prinolix.vodcy.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseFragment;
import com.prinolix.vodcy.util.LocalTextCache;

public class HintTextFragment extends BaseFragment {

    @BindView(R.id.daaa)
    TextView tv_context1;

    @BindView(R.id.daAt)
    TextView tv_context2;

    @BindView(R.id.daAp)
    TextView tv_context3;

    @BindView(R.id.daBF)
    TextView tv_context4;

    @Override
    protected int getLayoutId() {
        return R.layout.t3concern_more;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void setViewText() {
        // Each view takes the cached string for a fixed numeric key. The ButterKnife-bound views
        // must already be set when this runs, or the setText calls throw NullPointerException.
        tv_context1.setText(LocalTextCache.getInstance().getString(816));
        tv_context2.setText(LocalTextCache.getInstance().getString(861));
        tv_context3.setText(LocalTextCache.getInstance().getString(846));
        tv_context4.setText(LocalTextCache.getInstance().getString(853));
    }

    private void initView() {
    }

}
