package com.prinolix.vodcy.base;

import androidx.fragment.app.Fragment;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.ui.x.Sharpi.SearchResultActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shows a component fragment the way the README does: BaseActivity.setFragment into the container
 * R.id.dHlb of an app screen (SearchResultActivity).
 */
public final class FragmentHost {

    private FragmentHost() {
    }

    public static <F extends Fragment> F show(F fragment) {
        SearchResultActivity host = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        host.setFragment(fragment, R.id.dHlb);
        ShadowLooper.idleMainLooper();
        return fragment;
    }
}
