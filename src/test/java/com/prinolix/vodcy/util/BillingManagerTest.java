/*
 * Tests BillingManager with Play Billing unavailable under Robolectric. Play's answers are built
 * with PlayObjects helpers and fed straight into the nested listener chain InAppQueryListener,
 * InAppPurchaseHistoryListener and InAppResultRunnable. Results are read from the AdManager
 * singleton, AppPrefs, SpUtils and the test server's recorded reports. AdManager's timestamp and
 * defaultCode and the billing subscription list are shared singleton state, so tearDown resets
 * them after each test.
 */
package com.prinolix.vodcy.util;

import static com.prinolix.vodcy.PlayObjects.DAY;
import static com.prinolix.vodcy.PlayObjects.OK;
import static com.prinolix.vodcy.PlayObjects.purchase;
import static com.prinolix.vodcy.PlayObjects.purchases;
import static com.prinolix.vodcy.PlayObjects.sku;
import static com.prinolix.vodcy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.PurchaseRecord;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.util.BillingManager.InAppQueryListener;
import com.prinolix.vodcy.util.BillingManager.InAppQueryListener.InAppPurchaseHistoryListener;
import com.prinolix.vodcy.util.BillingManager.InAppQueryListener.InAppPurchaseHistoryListener.InAppResultRunnable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * BillingManager with the real Play Billing library, which answers BILLING_UNAVAILABLE here; the
 * Play Store's answers are billing objects built by the test and handed to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * A fixed epoch in milliseconds, used as the purchase time where only ranking or storage is
     * checked, not expiry.
     */
    private static final long NOW = 1_700_000_000_000L;
    private final BillingManager billing = BillingManager.getInstance();

    @After
    public void tearDown() {
        // AdManager is a singleton, so values left by one test would otherwise leak into the next.
        AdManager.getInstance().timestamp = 0;
        AdManager.getInstance().defaultCode = "0";
        // Clearing the list returned by getSubscriptions resets the held subscriptions, which the
        // rule tests start from.
        billing.getSubscriptions().clear();
    }

    // ---- end to end ----

    @Test
    public void inAppCheckMarksARunningServiceAndMapsItsProductToTheDefaultCode() throws Exception {
        TestSupport.server();
        Activity activity = TestSupport.startApp();
        AdManager ads = AdManager.getInstance();
        // Purchase times are set relative to AdManager's timestamp after the app starts, not the
        // wall clock, so the expiry checks are exact.
        long now = ads.timestamp;
        // Each pair is a product id and the default code a type-1 check must store for it.
        String[][] codes = {{"7_adfree_month", "7"}, {"14_adfree_month", "8"}, {"30_adfree_month", "9"},
                {"14_adfree_year", "10"}, {"30_adfree_year", "11"}};
        for (String[] code : codes) {
            // The flag is cleared on each round, so assertTrue proves that this purchase set it
            // again.
            ads.setOneTimeService(false);
            // Bought one day before now, inside even the shortest, 7-day, service.
            inApp(1, activity, purchase(code[0], now - DAY));
            assertEquals(code[1], ads.defaultCode);
            assertTrue(ads.isOneTimePaid());
        }
        // After the loop, the stored one-time record holds the last product checked.
        assertTrue(AppPrefs.getString(activity, "ONE_TIME_PAID_INFO", "").contains("30_adfree_year"));

        // The restore check (type 2) sets the flag from the expiry but keeps the code.
        inApp(2, activity, purchase("7_adfree_month", now - 7 * DAY));
        // A 7-day product bought exactly 7 days before now has ended. Bought one millisecond
        // later, at now minus 7 days plus 1, it ends at now plus 1 and still counts, so the end is
        // exclusive.
        assertFalse(ads.isOneTimePaid());
        assertEquals("11", ads.defaultCode);
        inApp(2, activity, purchase("7_adfree_month", now - 7 * DAY + 1));
        assertTrue(ads.isOneTimePaid());
        // An empty purchase list clears the flag.
        inApp(2, activity);
        assertFalse(ads.isOneTimePaid());
        // With no server answering the restarted app, a type-1 check with a purchase made at now
        // leaves the flag off.
        TestSupport.stopServer();
        TestSupport.startApp();
        inApp(1, activity, purchase("30_adfree_year", now));
        assertFalse(ads.isOneTimePaid());
    }

    @Test
    public void renewalPopupShowsTheExpiryDateAndItsBuyButtonAsksTheAbsentPlayStore() throws Exception {
        TestSupport.server();
        Activity activity = TestSupport.startApp();
        // The purchase is placed 14 days before expiry, so the 14-day service ends one day after
        // now. Because the store is unavailable, the type-5 query finds no product and no popup
        // appears.
        long expiry = AdManager.getInstance().timestamp + DAY;
        // Two days before a 14-day service ends Play is asked for the product; the absent store has none.
        inApp(5, activity, purchase("14_adfree_month", expiry - 14 * DAY));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Builds the callback by hand with the expiry as a string and a SkuDetails answer, doing
        // what Play would do. Idling the main looper runs the posted popup.
        InAppResultRunnable check = new InAppResultRunnable(new InAppPurchaseHistoryListener(
                new InAppQueryListener(billing, 5, activity)), Collections.emptyList());
        new InAppResultRunnable.PurchaseResultCallback(check, String.valueOf(expiry))
                .onResult(sku("14_adfree_month", "$2.99", "P2W", null, null));
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The title and date lines come from LocalTextCache entries 864 and 868. The date is
        // written with TimeUtils.formatMonthDayYear.
        assertEquals(LocalTextCache.getInstance().getString(864), text(popup, R.id.dGSA));
        assertEquals(LocalTextCache.getInstance().getString(868) + ": " + TimeUtils.formatMonthDayYear(expiry), text(popup, R.id.dFMY));
        // The buy button dismisses the popup. Because Play is unavailable, no purchase follows and
        // the flag stays off.
        popup.getContentView().findViewById(R.id.dhgZ).performClick();
        assertFalse(popup.isShowing());
        assertFalse(AdManager.getInstance().isOneTimePaid());
    }

    @Test
    public void statusReportSendsTheStoredRecordsAndSavesTheServersAnswer() throws Exception {
        // The server returned here records each purchase report, so its fields can be read
        // afterwards.
        AppServer server = TestSupport.server();
        TestSupport.logIn(TestSupport.newAccount());
        billing.setSubscriptions(purchases(purchase("adfree_week", NOW)));
        AdManager.getInstance().setSubscribed(true);
        // A one-element array lets the anonymous callback set a flag that the await condition can
        // read.
        boolean[] done = new boolean[1];
        billing.reportSubscriptionStatusWithCallback(callback(done));
        await(() -> done[0]);

        // The last report must carry the logged-in uid and the stored SUBSCRIBED_INFO JSON as gp.
        Map<String, String> report = server.purchaseReports().get(server.purchaseReports().size() - 1);
        assertEquals(UserSession.getUid(), report.get("uid"));
        assertEquals(AppPrefs.getString(ResourceUtils.getContext(), "SUBSCRIBED_INFO", ""), report.get("gp"));
        // The server echoes the reported product but grants nothing.
        assertEquals("adfree_week", JsonUtils.fromJson((String) SpUtils.get(ResourceUtils.getContext(), "USER_INFO", ""), UserInfo.class).pid);
        // The subscribed flag set true before the report is turned off by the server's answer.
        assertFalse(AdManager.getInstance().isSubscribed());

        // A session the server no longer knows is logged out.
        UserInfo gone = new UserInfo();
        // A uid of "1" is unknown to the server. The report is sent with a null callback, and the
        // check waits for the logout.
        gone.uid = "1";
        UserSession.saveUser(null, gone);
        billing.reportSubscriptionStatusWithCallback(null);
        await(() -> !UserSession.isLoggedIn());
    }

    @Test
    public void withBillingUnavailableTheQueriesEndOnTheirFallbacks() {
        // Each listener collects its answer in a list, which proves it was called exactly once.
        // Idling the looper runs answers posted to the main thread.
        List<List<PurchaseRecord>> history = new ArrayList<>();
        billing.querySubscriptions(history::add);
        List<Boolean> trial = new ArrayList<>();
        billing.checkTrialEligibility(trial::add);
        List<SkuDetails> found = new ArrayList<>();
        billing.findPurchaseByProductId("adfree_week", found::add);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(Collections.emptyList()), history);
        assertEquals(Collections.singletonList(true), trial);
        assertEquals(Collections.singletonList(null), found);
    }

    // ---- the rules ----

    @Test
    public void activeProductIsTheOnlyOneElseYearMonthWeekThenFamilyWeekMonthYear() {
        // With no subscriptions the result is an empty string. A single held product wins whatever
        // its rank, and the result is the purchase's token, built by the PlayObjects purchase
        // helper as "token-" plus the product id.
        assertEquals("", billing.getActiveProductId());
        billing.setSubscriptions(purchases(purchase("family_adfree_year", NOW)));
        assertEquals("token-family_adfree_year", billing.getActiveProductId());
        String[] order = {"adfree_year", "adfree_month", "adfree_week", "family_adfree_week", "family_adfree_month", "family_adfree_year"};
        // Holds order[best] and every lower-ranked product, added in reverse so list order cannot
        // decide. For best = 2 the list is family_adfree_year, family_adfree_month,
        // family_adfree_week, adfree_week, and the expected result is token-adfree_week.
        for (int best = 0; best < order.length - 1; best++) {
            List<Purchase> held = new ArrayList<>();
            for (int i = order.length - 1; i >= best; i--) {
                held.add(purchase(order[i], NOW));
            }
            billing.setSubscriptions(held);
            assertEquals("token-" + order[best], billing.getActiveProductId());
        }
    }

    @Test
    public void purchasesAreStoredAsTheirRecordsJsonAndAnEmptyListKeepsThem() {
        // Stores are checked after the empty lists, so an empty list must leave the earlier
        // records in prefs and in memory.
        billing.setSubscriptions(purchases(purchase("adfree_year", 5L)));
        billing.setOneTimePurchases(purchases(purchase("7_adfree_month", 6L)));
        billing.setSubscriptions(Collections.emptyList());
        billing.setOneTimePurchases(Collections.emptyList());
        PurchaseRecord sub = JsonUtils.fromJson(AppPrefs.getString(ResourceUtils.getContext(), "SUBSCRIBED_INFO", ""), PurchaseRecord[].class)[0];
        PurchaseRecord once = JsonUtils.fromJson(AppPrefs.getString(ResourceUtils.getContext(), "ONE_TIME_PAID_INFO", ""), PurchaseRecord[].class)[0];
        assertEquals("adfree_year", sub.getProductId());
        assertEquals(5L, sub.getPurchaseTime());
        assertEquals("7_adfree_month", once.getProductId());
        assertEquals(1, billing.getSubscriptions().size());
    }

    // ---- helpers ----

    /** The in-app purchases Play would answer to queryInAppPurchases(type, context). */
    private void inApp(int type, Activity context, Purchase... purchases) {
        // Starts the chain with an OK response, as Play would answer queryInAppPurchases, then
        // runs the work the chain posts to the main looper.
        new InAppPurchaseHistoryListener(new InAppQueryListener(billing, type, context))
                .onQueryPurchasesResponse(OK, purchases(purchases));
        ShadowLooper.idleMainLooper();
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /**
     * Marks success in done[0]; a failure callback throws, which fails the test.
     */
    private static BillingManager.SyncCallback callback(boolean[] done) {
        return new BillingManager.SyncCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure() {
                throw new AssertionError("report failed");
            }
        };
    }
}
