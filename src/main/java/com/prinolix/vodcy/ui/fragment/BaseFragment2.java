package com.prinolix.vodcy.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prinolix.vodcy.base.BaseFragment;

import rx.Subscription;

/**
 * Page fragment that listens to RxBus events while it exists.
 */
public abstract class BaseFragment2 extends BaseFragment {

    private Subscription subscription;

    /**
     * Subscribes the page to the events it answers.
     */
    protected abstract Subscription subscribeEvents();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscription = subscribeEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }
}
