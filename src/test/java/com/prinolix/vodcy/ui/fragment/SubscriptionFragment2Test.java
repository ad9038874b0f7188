/*
 * Tests SubscriptionFragment2, opened through OneTimePaidActivityTest, against a server from
 * TestSupport and billing objects made by PlayObjects. Most rule tests skip the Play Store: they
 * call RestoreQueryListener, PurchaseQueryListener, or PurchaseCheckTask with PromoCheckCallback
 * directly. They reach the private setPrice, setText and getUnit methods through
 * ReflectionHelpers. After each listener call the main looper is idled so the UI work it posted
 * runs before the assertions. State shared between tests includes the AdManager server timestamp,
 * the server's promo and the saved PROMO_INFO preference, so some of it is reset in tearDown.
 */
package com.prinolix.vodcy.ui.fragment;

import static com.prinolix.vodcy.PlayObjects.DAY;
import static com.prinolix.vodcy.PlayObjects.OK;
import static com.prinolix.vodcy.PlayObjects.purchase;
import static com.prinolix.vodcy.PlayObjects.purchases;
import static com.prinolix.vodcy.PlayObjects.sku;
import static com.prinolix.vodcy.TestSupport.await;
import static com.prinolix.vodcy.TestSupport.pull;
import static com.prinolix.vodcy.TestSupport.tap;
import static com.prinolix.vodcy.TestSupport.texts;
import static com.prinolix.vodcy.ui.activity.OneTimePaidActivityTest.open;
import static com.prinolix.vodcy.ui.activity.OneTimePaidActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.PurchaseRecord;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.ui.dialogs.ShareDialog;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.InviteConfig;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.SpUtils;
import com.prinolix.vodcy.util.StringFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * SubscriptionFragment2 as the Play remove-ads page: invite progress and sharing against the server
 * stand-in, and the purchase logic the Play Store would drive, fed with billing objects built here.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragment2Test {

    /**
     * Product ids for the three single-user plans.
     */
    private static final String WEEK = "adfree_week", MONTH = "adfree_month", YEAR = "adfree_year";
    /**
     * Taken once per run, so every purchase time in a test is measured from the same instant.
     */
    private static final long NOW = System.currentTimeMillis();

    /**
     * Set to null once a test stops the server, so tearDown does not reach a stopped server.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // The AdManager timestamp holds the server time that the promo rules compare against;
        // zeroing it stops a later test from inheriting it.
        AdManager.getInstance().timestamp = 0;
        // Empty product, code and times clear any promo a test set up.
        if (server != null) server.setPromo("", "", 0, 0, 0);
    }

    // ---- end to end ----

    @Test
    public void inviteRowShowsTheProgressAndSharesTheCopiedLink() {
        AppPrefs.putBoolean(ResourceUtils.getContext(), "DOWNLOAD_MODE", true);
        // Three invites needed and one done, shown as "(1/3)".
        server.setInviteProgress(3, 1);
        SubscriptionFragment2 page = page(open(false).get());
        await(() -> page.tvInvite.isShown());
        assertEquals("(1/3)", page.tvInvite.getText().toString());
        assertTrue(page.progressLine.isShown());
        assertFalse(page.tvAllFull.isShown());

        // When all invites are done, the "all full" label replaces the progress line and the
        // count.
        server.setInviteProgress(3, 3);
        pull(page.swipeRefresh);
        await(() -> page.tvAllFull.isShown());
        assertFalse(page.progressLine.isShown() || page.tvInvite.isShown());
        // With none done, neither the progress line, the count nor the "all full" label is shown.
        server.setInviteProgress(3, 0);
        pull(page.swipeRefresh);
        await(() -> !page.tvAllFull.isShown());
        assertFalse(page.progressLine.isShown() || page.tvInvite.isShown());

        // Tapping the invite row opens a ShareDialog; the copied link ends with the device address
        // as para3, while the dialog's message ends with the link without it.
        tap(page.rl_invite);
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        String link = ResourceUtils.getString(R.string.base_url) + "/invite?ref=&para2=" + InviteConfig.inviteId;
        ClipboardManager clipboard = (ClipboardManager) page.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link + "&para3=127.0.0.1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().endsWith(link));

        // Without a server the invite tap fails and shows local text 275.
        TestSupport.stopServer();
        server = null;
        tap(page.rl_invite);
        await(() -> LocalTextCache.getInstance().getString(275).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void restoreMarksTheSubscribedPlansAndNoPurchasesResetsTheSubscription() throws Exception {
        // Distinct values for texts 819 and 827 show which one the family-plan label took.
        texts("\"string819\":\"t819\",\"string827\":\"t827\"");
        SubscriptionFragment2 page = page(open(false).get());
        // A restore with the toast flag on and week and year purchases marks two subscribed
        // labels, sets the family label to t827, shows the success toast and turns the
        // subscription on.
        new RestoreQueryListener(page, true).onQueryPurchasesResponse(OK, purchases(purchase(WEEK, NOW), purchase(YEAR, NOW)));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.tv_month_s.getVisibility());
        assertEquals(View.VISIBLE, page.tv_year_s.getVisibility());
        assertEquals(View.GONE, page.tv_month_s2.getVisibility());
        assertEquals("t827", page.tv_family_plan_txt.getText().toString());
        assertEquals(ResourceUtils.getString(R.string.prodcat_sub_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AdManager.getInstance().isSubscribed());

        // Cleared so that the count below covers only the second restore.
        ShadowToast.reset();
        // With the flag off, a restore shows no toast; holding the family product puts t819 on the
        // label.
        new RestoreQueryListener(page, false).onQueryPurchasesResponse(OK, purchases(purchase("family_adfree_year", NOW)));
        ShadowLooper.idleMainLooper();
        assertEquals("t819", page.tv_family_plan_txt.getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());

        // The label is blanked first, so t819 can only come from the empty restore.
        page.tv_family_plan_txt.setText("");
        // An empty purchase list with the toast flag on shows Not_subscribed and turns the
        // subscription off.
        new RestoreQueryListener(page, true).onQueryPurchasesResponse(OK, Collections.emptyList());
        ShadowLooper.idleMainLooper();
        assertEquals("t819", page.tv_family_plan_txt.getText().toString());
        assertEquals(ResourceUtils.getString(R.string.Not_subscribed), ShadowToast.getTextOfLatestToast());
        assertFalse(AdManager.getInstance().isSubscribed());
    }

    @Test
    public void skuDetailsGivePricesDiscountsAndTheTrialRowThatStandsInForItsPlan() {
        SubscriptionFragment2 page = page(open(false).get());
        // Arguments are product, price, billing period, introductory price and introductory
        // period; null means no introductory offer.
        SkuDetails week = sku(WEEK, "$1.99", "P1W", "$0.99", "P3D"), month = sku(MONTH, "$4.99", "P1M", null, null),
                year = sku(YEAR, "$49.99", "P1Y", null, null), family = sku("family_adfree_week", "$2.99", "P1W", null, null);
        List<SkuDetails> skus = Arrays.asList(week, month, year, family);
        // The second argument is the week price, the base for the discounts.
        ReflectionHelpers.callInstanceMethod(page, "setPrice", ClassParameter.from(List.class, skus), ClassParameter.from(String.class, "$1.99"));
        for (int i = 0; i < skus.size(); i++) {
            // The index tells setText which plan row the SkuDetails fills.
            ReflectionHelpers.callInstanceMethod(page, "setText", ClassParameter.from(SkuDetails.class, skus.get(i)), ClassParameter.from(int.class, i));
        }
        // A week's price over 365 and 30 days, and what the plan saves against that.
        assertEquals("$103.76", page.tv_year_price2.getText().toString());
        // $1.99 / 7 × 365 = $103.76, and $49.99 is 48.2 % of that, so 52 % off; $1.99 / 7 × 30 =
        // $8.53, and $4.99 saves 41.5 %, shown as 41 %.
        assertEquals("52% off", page.tv_year_price3.getText().toString());
        assertEquals("$8.53", page.tv_month_price2.getText().toString());
        assertEquals("41% off", page.tv_month_price3.getText().toString());
        // Price, one space, then getUnit2's " / week", which gives two spaces.
        assertEquals("$1.99  / week", page.tv_month_m.getText().toString());
        assertEquals("$4.99  / month", page.tv_month_m2.getText().toString());
        assertEquals("$49.99  / year", page.tv_year_m.getText().toString());
        // Each plan row carries its SkuDetails as its tag, and the trial row below carries the
        // week's.
        assertSame(year, page.ly_year.getTag());
        // Local text 822 is filled with 5 and the family week price.
        assertEquals(StringFormatter.format(LocalTextCache.getInstance().getString(822), 5, "$2.99"), page.tv_plan_num.getText().toString());

        // The week's introductory offer ($0.99 for P3D) becomes "3 days" through getUnit, and the
        // regular price follows it.
        assertEquals("$0.99 Trial", page.tv_introductory_m.getText().toString());
        assertEquals(String.format(ResourceUtils.getString(R.string.intr_price), "$0.99", "3 days"), page.tv_intr_price.getText().toString());
        assertEquals(String.format(ResourceUtils.getString(R.string.intr_price2), "$1.99 / week"), page.tv_intr_price1.getText().toString());
        // Never bought, no history (the absent Play Store has none): the trial takes the week row.
        await(() -> page.ly_introductory.isShown());
        // The trial row takes the place of the week plan row, ly_month, which is hidden.
        assertEquals(View.GONE, page.ly_month.getVisibility());
        assertSame(week, page.ly_introductory.getTag());
    }

    // ---- the rules ----

    @Test
    public void periodsReadAsUnitsAndPerUnitSuffixes() {
        SubscriptionFragment2 page = page(open(false).get());
        // A count of 1 gives the singular unit and any other count the plural; the suffix ignores
        // the count.
        String[][] cases = {{"P1W", "1 week", " / week"}, {"P2W", "2 weeks", " / week"}, {"P3D", "3 days", " / day"},
                {"P1D", "1 day", " / day"}, {"P1M", "1 month", " / month"}, {"P6M", "6 months", " / month"}, {"P1Y", "1 year", " / year"}};
        for (String[] c : cases) {
            assertEquals(c[1], ReflectionHelpers.callInstanceMethod(page, "getUnit", ClassParameter.from(String.class, c[0])));
            assertEquals(c[2], ReflectionHelpers.callInstanceMethod(page, "getUnit2", ClassParameter.from(String.class, c[0])));
        }
    }

    @Test
    public void aCurrentPurchaseOfTheProductShowsItsPlanRowInsteadOfTheTrial() {
        SubscriptionFragment2 page = page(open(false).get());
        // These start as they do when the trial is shown, so the listener must undo them.
        page.ly_introductory.setVisibility(View.VISIBLE);
        page.ly_month.setVisibility(View.GONE);
        // The current purchases include WEEK, so issub becomes WEEK and the plan row replaces the
        // trial.
        new PurchaseQueryListener(page, WEEK).onQueryPurchasesResponse(OK, purchases(purchase(MONTH, NOW), purchase(WEEK, NOW)));
        ShadowLooper.idleMainLooper();
        assertEquals(WEEK, page.issub);
        assertEquals(View.GONE, page.ly_introductory.getVisibility());
        assertEquals(View.VISIBLE, page.ly_month.getVisibility());

        // The same product in the purchase history.
        reset(page);
        // A YEAR purchase two days old in the history shows the year row instead of the trial.
        check(page, YEAR, record(YEAR, NOW - 2 * DAY));
        assertEquals(View.GONE, page.ly_introductory.getVisibility());
        assertEquals(View.VISIBLE, page.ly_year.getVisibility());
    }

    @Test
    public void aWeekPastTheLastPlansEndThePromoReplacesTheTrialUntilThePromoEnds() throws Exception {
        SubscriptionFragment2 page = page(open(false).get());
        // Set directly so the promo text has a month SkuDetails to read its price from.
        ReflectionHelpers.setField(page, "mskuDetailsList", Arrays.asList(sku(WEEK, "$1.99", "P1W", "$0.99", "P3D"), sku(MONTH, "$4.99", "P1M", null, null)));
        // The server's promo times are in seconds.
        long nowSec = NOW / 1000;
        // A month promo with code SAVE30 and value 30, which began a day ago and ends a day from
        // now.
        server.setPromo(MONTH, "SAVE30", 30, nowSec - 86400, nowSec + 86400);
        // A month plan that ended 8 days ago (month = 30 days): the server's promo is shown.
        check(page, WEEK, record(MONTH, NOW - 38 * DAY));
        await(() -> page.ly_introductory2.isShown());
        assertEquals(View.GONE, page.ly_introductory.getVisibility());
        assertEquals(View.GONE, page.ly_month2.getVisibility());
        // intr_price3 is filled with the promo's 30, and intr_price2 with the promo plan's price.
        assertEquals(String.format(ResourceUtils.getString(R.string.intr_price3), "30"), page.tv_intr_price.getText().toString());
        assertEquals(String.format(ResourceUtils.getString(R.string.intr_price2), "$4.99 / month"), page.tv_intr_price1.getText().toString());

        // Ended 6 days ago, or the newest of several within the week: the trial.
        check(page, WEEK, record(MONTH, NOW - 36 * DAY));
        assertTrue(page.ly_introductory.isShown() && !page.ly_introductory2.isShown());
        // The year plan ended 400 − 365 = 35 days ago, but the month plan ended only 2 days ago;
        // the newest end decides.
        check(page, WEEK, record(YEAR, NOW - 400 * DAY), record(MONTH, NOW - 32 * DAY));
        assertTrue(page.ly_introductory.isShown());

        // A saved promo that has not ended against the server's time (/87/) keeps the trial; an ended one asks again.
        TestSupport.startApp();
        // The server time in milliseconds, read by the app at start, turned into seconds to match
        // the saved promo's end.
        long serverSec = AdManager.getInstance().timestamp / 1000;
        // A saved promo that ends one second after the server time is still running, so the trial
        // stays.
        SpUtils.put(ResourceUtils.getContext(), "PROMO_INFO", "{\"data\":{\"pid\":\"adfree_month\",\"code\":\"OLD\",\"end\":" + (serverSec + 1) + "}}");
        check(page, WEEK, record(MONTH, NOW - 38 * DAY));
        assertTrue(page.ly_introductory.isShown());
        // An end one second before the server time counts as ended, so the server is asked again
        // and its promo is shown.
        SpUtils.put(ResourceUtils.getContext(), "PROMO_INFO", "{\"data\":{\"pid\":\"adfree_month\",\"code\":\"OLD\",\"end\":" + (serverSec - 1) + "}}");
        check(page, WEEK, record(MONTH, NOW - 38 * DAY));
        await(() -> page.ly_introductory2.isShown());
        // Without server time nothing is decided.
        TestSupport.stopServer();
        TestSupport.startApp();
        // With no server, neither the trial nor the promo row is shown.
        check(page, WEEK, record(MONTH, NOW - 38 * DAY));
        assertFalse(page.ly_introductory.isShown() || page.ly_introductory2.isShown());

        // The server has no promo: the trial.
        server = TestSupport.server();
        // An empty promo from the server means the trial is shown.
        server.setPromo("", "", 0, 0, 0);
        // The saved promo is cleared too, so no saved end time decides this case.
        SpUtils.put(ResourceUtils.getContext(), "PROMO_INFO", "");
        check(page, WEEK, record(MONTH, NOW - 38 * DAY));
        await(() -> page.ly_introductory.isShown());
    }

    // ---- helpers ----

    private static PurchaseRecord record(String productId, long purchaseTime) {
        // The purchase is sent through its original JSON to get the history record form.
        return JsonUtils.fromJson(purchase(productId, purchaseTime).getOriginalJson(), PurchaseRecord.class);
    }

    /**
     * All five rows hidden and issub cleared, so any row shown afterwards was set by the call
     * under test.
     */
    private static void reset(SubscriptionFragment2 page) {
        page.issub = "";
        for (View row : new View[]{page.ly_introductory, page.ly_introductory2, page.ly_month, page.ly_month2, page.ly_year}) {
            row.setVisibility(View.GONE);
        }
    }

    /** The purchase history answer for a product nobody holds now. */
    private static void check(SubscriptionFragment2 page, String productId, PurchaseRecord... history) {
        // Cleared first so the rows seen afterwards come only from this history.
        reset(page);
        // An empty list of current purchases, so only the history given to the callback decides
        // the rows.
        PurchaseCheckTask task = new PurchaseCheckTask(new PurchaseQueryListener(page, productId), Collections.emptyList());
        new PromoCheckCallback(task).onResult(Arrays.asList(history));
        // Runs the row changes posted to the main thread.
        ShadowLooper.idleMainLooper();
    }
}
