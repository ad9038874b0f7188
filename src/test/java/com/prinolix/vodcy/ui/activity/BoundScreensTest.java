/*
 * Checks screens that have only view-binding code. For each, it confirms the screen is declared in
 * the manifest, its bound fields are non-null after setup, and its few clickable views act as
 * wired. The refresh list fragment is hosted with FragmentHost, and its retry view is tapped to
 * swap it for the progress view.
 */
package com.prinolix.vodcy.ui.activity;

import static com.prinolix.vodcy.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.FragmentHost;
import com.prinolix.vodcy.ui.fragment.RefreshListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens whose only code is their existing _ViewBinding.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundScreensTest {

    /** The manifest declares it: the app's PackageManager resolves an explicit Intent for it. */
    private static void assertDeclared(Class<?> screen) {
        Context app = RuntimeEnvironment.getApplication();
        // resolveActivity returns null for an activity the manifest does not list, so the
        // assertion fails for an undeclared screen.
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, screen), 0));
    }

    @Test
    public void castDeviceScreenBindsItsViewsAndBackFinishesIt() {
        assertDeclared(CastDeviceActivity.class);
        // setup runs create, start and resume, so the binding has filled the fields before they
        // are read.
        CastDeviceActivity cast = Robolectric.buildActivity(CastDeviceActivity.class).setup().get();
        assertNotNull(cast.mDeviceList);
        assertNotNull(cast.fl_1080);
        // The refresh icon must not close the screen; only the back icon does.
        tap(cast.ivRefresh);
        assertFalse(cast.isFinishing());
        tap(cast.ivBack);
        assertTrue(cast.isFinishing());
    }

    @Test
    public void musicPlayScreenBindsItsViews() {
        assertDeclared(MusicPlayActivity.class);
        MusicPlayActivity music = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
        assertNotNull(music.tv_title);
        assertNotNull(music.iv_back);
        assertNotNull(music.iv_icon_play);
        assertNotNull(music.ly_header_all);
    }

    @Test
    public void refreshListRetryShowsProgress() {
        // requireView gives the fragment's root view once FragmentHost has attached it.
        View list = FragmentHost.show(new RefreshListFragment()).requireView();
        tap(list.findViewById(R.id.dDrL));
        // After the retry tap, the retry view is gone and the progress view shows.
        assertEquals(View.GONE, list.findViewById(R.id.dDrL).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.davc).getVisibility());
    }
}
