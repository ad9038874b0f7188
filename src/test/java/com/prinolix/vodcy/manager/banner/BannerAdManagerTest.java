/*
 * Drives the BannerAdManager singleton with a Robolectric Activity and checks, through child views
 * and layout params, which ad views it puts into containers and at what size. Each container
 * starts out holding a TextView of its own, so a check can tell whether a call replaced, kept or
 * removed that content. Once AdManager marks the user as subscribed, every show call empties its
 * container instead.
 */
package com.prinolix.vodcy.manager.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Consumer;

/**
 * BannerAdManager with the real AppLovin SDK, whose ads never load here. MaxAdView keeps the
 * background colour in the SDK's own state, not as the view's background, so it is not read here.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * getInstance takes an activity on every call; a later call with another activity replaces the
     * stored one, as the second test checks.
     */
    private final BannerAdManager ads = BannerAdManager.getInstance(activity);

    @Test
    public void nonMembersGetTheAdViewsInTheSizesTheCodeGives() {
        // Banners take their height from the banner_height dimension and fill the parent's width.
        int bannerHeight = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout first = box(), second = box(), secondary = box(), mrec = box();
        ads.showBanner(first);
        MaxAdView banner = (MaxAdView) first.getChildAt(0);
        assertSize(banner, ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        assertEquals(View.VISIBLE, first.getVisibility());
        // One banner view: shown elsewhere it moves there.
        ads.showBanner(second);
        assertSame(banner, second.getChildAt(0));
        assertEquals(0, first.getChildCount());

        ads.showBannerSecondary(secondary);
        assertSize(secondary.getChildAt(0), ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        ads.loadMrecWithListener(null);
        ads.showMrec(mrec);
        assertSize(mrec.getChildAt(0), AppLovinSdkUtils.dpToPx(activity, 300), AppLovinSdkUtils.dpToPx(activity, 250));
        // loadMrec sets up the private mrecDefault view, read here by reflection, at full width
        // and 250 dp tall.
        ads.loadMrec();
        assertSize(ReflectionHelpers.getField(ads, "mrecDefault"), ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(activity, 250));
    }

    @Test
    public void anMrecShownBeforeItIsLoadedIsAnMrecAndTheLatestCallersActivityIsKept() {
        Activity next = Robolectric.setupActivity(Activity.class);
        BannerAdManager again = BannerAdManager.getInstance(next);
        // Clearing the private mrec field leaves the manager with no MREC view, and showMrec still
        // adds one of 300 by 250 dp.
        ReflectionHelpers.setField(again, "mrec", null);
        FrameLayout container = box();
        again.showMrec(container);
        assertSize(container.getChildAt(0), AppLovinSdkUtils.dpToPx(activity, 300), AppLovinSdkUtils.dpToPx(activity, 250));
        // The views keep the application context; the singleton keeps no earlier activity.
        assertSame(next, ReflectionHelpers.getField(again, "activity"));
    }

    @Test
    public void membersGetEmptiedContainersAndUnloadedMrecsLeaveTheContainerAsItWas() {
        FrameLayout container = box();
        // With no ad loaded, neither call changes the container: the TextView stays its first
        // child and the listener never runs.
        ads.showMrecDefault(container);
        ads.showMrecWhenLoaded(container, () -> {
            throw new AssertionError("no ad loads here");
        });
        assertTrue(container.getChildAt(0) instanceof TextView);

        AdManager.getInstance().setSubscribed(true);
        // Every show method, including showMrecWhenLoaded with a null callback, must remove the
        // container's own view.
        for (Consumer<ViewGroup> show : java.util.Arrays.<Consumer<ViewGroup>>asList(ads::showBanner, ads::showBannerSecondary,
                ads::showMrec, ads::showMrecDefault, c -> ads.showMrecWhenLoaded(c, null))) {
            FrameLayout filled = box();
            show.accept(filled);
            assertEquals(0, filled.getChildCount());
        }
    }

    /** A container holding a view of its own. */
    private FrameLayout box() {
        FrameLayout box = new FrameLayout(activity);
        box.addView(new TextView(activity));
        return box;
    }

    /**
     * Compares the layout params the manager sets, not the measured size; MATCH_PARENT is compared
     * as that constant.
     */
    private static void assertSize(View view, int width, int height) {
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }
}
