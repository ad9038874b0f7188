/*
 * Inflates the layout from getLayoutId without attaching it to the container, binds its views with
 * ButterKnife and unbinds them in onDestroyView. Bound fields are therefore only usable between
 * onCreateView and onDestroyView.
 */
package com.prinolix.vodcy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinolix.vodcy.mvc.fragment.BaseInitialFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Page fragment whose view comes from getLayoutId, bound with ButterKnife.
 */
public abstract class BaseFragment extends BaseInitialFragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
