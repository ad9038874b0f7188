/*
 * Hosts search results by placing a new SearchFragment into the dHlb container of layout
 * c10admirer_location when the activity is created.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseActivity;

public class SearchResultActivity extends BaseActivity {

    /**
     * setFragment runs on every onCreate, including recreation after a configuration change.
     */
    private void initview() {
        getIntent().getStringExtra("word");
        setFragment(SearchFragment.newInstance(),R.id.dHlb);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c10admirer_location;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }
}
