package com.prinolix.vodcy.mvc.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of every page fragment: keeps the host Activity, puts the texts on the views once they
 * exist and loads lazily the first time the page is visible.
 */
public abstract class BaseInitialFragment extends Fragment {

    protected Activity mActivity;

    private boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViewText();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            loadOnce();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    private void loadOnce() {
        if (!loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    /**
     * Puts the page's texts on its views.
     */
    protected abstract void setViewText();

    /**
     * Runs once, the first time the page is visible.
     */
    protected abstract void lazyLoad();
}
