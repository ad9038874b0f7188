/*
 * Exercises the Play remove-ads page, OneTimePaidActivity hosting SubscriptionFragment2, and the
 * one-time paid rule kept in AdManager. Purchases are built with PlayObjects and fed straight to
 * the purchase listeners or to setOneTimeServiceStatus. AdManager.timestamp, set when
 * TestSupport.startApp reaches the server, is the clock each expiry is compared against. AdManager
 * is a shared singleton, so tearDown resets its timestamp, and tests that need server time call
 * startApp before reading it. open builds the page from the Intent sent by
 * OneTimePaidActivity.startActivity, the same way the app reaches it.
 */
package com.prinolix.vodcy.ui.activity;

import static com.prinolix.vodcy.PlayObjects.DAY;
import static com.prinolix.vodcy.PlayObjects.OK;
import static com.prinolix.vodcy.PlayObjects.purchase;
import static com.prinolix.vodcy.PlayObjects.purchases;
import static com.prinolix.vodcy.TestSupport.await;
import static com.prinolix.vodcy.TestSupport.clickLink;
import static com.prinolix.vodcy.TestSupport.logIn;
import static com.prinolix.vodcy.TestSupport.newAccount;
import static com.prinolix.vodcy.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.ui.fragment.SubscriptionFragment2;
import com.prinolix.vodcy.util.AppInfoUtil;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The Play remove-ads page (OneTimePaidActivity hosting SubscriptionFragment2) with the real Play
 * Billing library, which answers BILLING_UNAVAILABLE here, and the one-time paid service rules.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTimePaidActivityTest {

    /**
     * This is the test server shared through TestSupport, used here to set up a family.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // Clearing the singleton's server time keeps a later test from inheriting this test's
        // clock.
        AdManager.getInstance().timestamp = 0;
    }

    // ---- end to end ----

    @Test
    public void pageOpensWithItsTextsAndEveryBuyTapRetriesTheUnavailableBilling() {
        // false means the page was opened from a screen rather than at start, the opposite of the
        // close-button case.
        ActivityController<OneTimePaidActivity> controller = open(false);
        SubscriptionFragment2 page = page(controller.get());
        assertEquals(ResourceUtils.getString(R.string.all_ads_removed_on), text(page, R.id.dGSA));
        assertEquals(LocalTextCache.getInstance().getString(314), text(page, R.id.dilI));
        assertEquals(AppInfoUtil.getAppName(controller.get()), text(page, R.id.daGA));
        ViewGroup banner = page.requireView().findViewById(R.id.dAOA);
        // While the user is not subscribed, the banner container's first child is a MaxAdView.
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);

        // With billing unavailable, every buy tap ends in this toast.
        String notReady = ResourceUtils.getString(R.string.no_login_google_text);
        // Restore, the year, month and week plans and the trial.
        for (int id : new int[]{R.id.deqD, R.id.ddct, R.id.dDxm, R.id.dhDK, R.id.dhgZ}) {
            // The client is read before each tap and must be a different object afterwards, which
            // shows each tap builds a new billing client to retry.
            Object client = ReflectionHelpers.getField(page, "billingClient");
            // The reset makes sure the checked toast belongs to this tap only.
            ShadowToast.reset();
            tap(page.requireView().findViewById(id));
            assertEquals(notReady, ShadowToast.getTextOfLatestToast());
            assertNotSame(client, ReflectionHelpers.getField(page, "billingClient"));
        }
        ShadowToast.reset();
        // The first link in the daDw text is also a buy path and answers the same way.
        clickLink(page.requireView().findViewById(R.id.daDw), 0);
        assertEquals(notReady, ShadowToast.getTextOfLatestToast());

        // Once the user is marked subscribed, a pause and resume must empty the banner container.
        AdManager.getInstance().setSubscribed(true);
        controller.pause().resume();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void openedAtStartItHasACloseButtonInsteadOfBack() {
        OneTimePaidActivity activity = open(true).get();
        assertFalse(activity.ivBack.isShown());
        tap(activity.iv_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void familyRowOpensTheFamilyPageWithTheLoggedInUsersFamily() {
        // A third account is created but left out of the family, so the list must hold exactly the
        // two members.
        String owner = newAccount(), member = newAccount();
        newAccount();
        // nanoTime keeps the family id distinct on the shared server.
        server.setFamily("fam" + System.nanoTime(), owner, member);
        logIn(owner);
        OneTimePaidActivity activity = open(false).get();
        tap(activity.findViewById(R.id.dIca));

        // The family page is BrowseActivity, built from the Intent the row tap started.
        BrowseActivity family = Robolectric.buildActivity(BrowseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListAdapter list = ((ListView) family.findViewById(R.id.family_list)).getAdapter();
        // The list fills from the server, with the owner first and then the member.
        await(() -> list.getCount() == 2);
        assertEquals(owner, list.getItem(0));
        assertEquals(member, list.getItem(1));
    }

    @Test
    public void watchVideoWithNoAdReadyShowsAndGrantsNothing() {
        OneTimePaidActivity activity = open(false).get();
        // With the skip count at zero and no ad loaded, the tap must open nothing, show no dialog,
        // and leave both the count and the button as they were.
        AdManager.getInstance().adSkipCount = 0;
        tap(activity.findViewById(R.id.dilI));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, AdManager.getInstance().adSkipCount);
        assertTrue(activity.findViewById(R.id.dilI).isShown());
    }

    @Test
    public void oneTimeServiceRunsForTheDaysItsProductIdStartsWith() {
        AdManager ads = AdManager.getInstance();
        // Starting the app sets ads.timestamp from the server, and every purchase time below is
        // measured against that value.
        TestSupport.startApp();
        long now = ads.timestamp;
        OneTimePaidActivity activity = open(false).get();
        // The leading number of the product id is the days of service. For example,
        // 14_adfree_month bought 13 days ago has a day left, so the listener marks the user paid,
        // shows text 863 and stores the purchase under ONE_TIME_PAID_INFO.
        new PurchaseListener(activity, true).onQueryPurchasesResponse(OK, purchases(purchase("14_adfree_month", now - 13 * DAY)));
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isOneTimePaid());
        assertEquals(LocalTextCache.getInstance().getString(863), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.getString(activity, "ONE_TIME_PAID_INFO", "").contains("14_adfree_month"));

        // An empty purchase list clears the paid state and toasts the not-subscribed text.
        new PurchaseListener(activity, true).onQueryPurchasesResponse(OK, Collections.emptyList());
        ShadowLooper.idleMainLooper();
        assertFalse(ads.isOneTimePaid());
        assertEquals(ResourceUtils.getString(R.string.Not_subscribed), ShadowToast.getTextOfLatestToast());

        // The same rule on the web-pay host page.
        OneTimePaidServiceActivity web = Robolectric.buildActivity(OneTimePaidServiceActivity.class).get();
        // 7_adfree_month bought 6 days ago still runs, but at exactly 7 days it has ended. Paid
        // therefore holds only while purchase time plus the days is later than now.
        new SubStatusListener(web, false).onQueryPurchasesResponse(OK, purchases(purchase("7_adfree_month", now - 6 * DAY)));
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isOneTimePaid());
        new SubStatusListener(web, false).onQueryPurchasesResponse(OK, purchases(purchase("7_adfree_month", now - 7 * DAY)));
        ShadowLooper.idleMainLooper();
        assertFalse(ads.isOneTimePaid());
    }

    // ---- the rules ----

    @Test
    public void expiryIsPurchaseTimePlusTheDaysAgainstServerTimeAndNoServerTimeMeansNotPaid() {
        AdManager ads = AdManager.getInstance();
        TestSupport.startApp();
        long now = ads.timestamp;
        OneTimePaidActivity activity = open(false).get();
        // Here purchase time plus 30 days lands 1 past now, so the user is still paid. Without
        // that 1, the expiry equals now and the user is not paid.
        activity.setOneTimeServiceStatus(purchases(purchase("30_adfree_year", now - 30 * DAY + 1)));
        assertTrue(ads.isOneTimePaid());
        activity.setOneTimeServiceStatus(purchases(purchase("30_adfree_year", now - 30 * DAY)));
        assertFalse(ads.isOneTimePaid());
        // Any running product counts, in either order.
        activity.setOneTimeServiceStatus(purchases(purchase("7_adfree_month", now - 8 * DAY), purchase("14_adfree_year", now)));
        assertTrue(ads.isOneTimePaid());
        activity.setOneTimeServiceStatus(purchases(purchase("14_adfree_year", now), purchase("7_adfree_month", now - 8 * DAY)));
        assertTrue(ads.isOneTimePaid());

        // After a start with the server down there is no server time, so even a purchase made at
        // now reads as not paid.
        TestSupport.stopServer();
        TestSupport.startApp();
        activity.setOneTimeServiceStatus(purchases(purchase("30_adfree_year", now)));
        assertFalse(ads.isOneTimePaid());
    }

    // ---- helpers ----

    /** Opens the page the way the app does, with OneTimePaidActivity.startActivity from a screen. */
    public static ActivityController<OneTimePaidActivity> open(boolean isMainOpen) {
        // A plain Activity acts as the screen the page is opened from.
        Activity from = Robolectric.setupActivity(Activity.class);
        OneTimePaidActivity.startActivity(from, 3, null, isMainOpen);
        ActivityController<OneTimePaidActivity> controller =
                Robolectric.buildActivity(OneTimePaidActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Idling the main looper lets the work the page posts during setup run before the tests
        // read anything.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static SubscriptionFragment2 page(OneTimePaidActivity activity) {
        // The fragment sits in the dHlb container.
        return (SubscriptionFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.dHlb);
    }

    private static String text(SubscriptionFragment2 page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }
}
