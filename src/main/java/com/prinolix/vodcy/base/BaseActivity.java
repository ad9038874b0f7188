package com.prinolix.vodcy.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinolix.vodcy.mvc.activity.BaseInitialActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen with a layout from getLayoutId whose views are bound with ButterKnife before the
 * subclass's onCreate goes on.
 */
public abstract class BaseActivity extends BaseInitialActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    /**
     * Name of the page for analytics; null when the page has none.
     */
    protected abstract String pageName();

    /**
     * Shows the fragment in the container, replacing what it held.
     */
    protected void setFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Pages started by a fragment through its Activity answer here, so the result goes on to the
     * fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
