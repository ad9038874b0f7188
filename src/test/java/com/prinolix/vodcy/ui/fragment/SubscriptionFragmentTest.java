/*
 * Tests the web-pay subscription page hosted by OneTimePaidServiceActivity. The page is opened
 * with the intent that HomeActivity's remove-ad button starts, and it works against a server from
 * TestSupport. Views are read and tapped by id. Payment goes through the server's own HTML pay
 * page, which is fetched and posted over HttpURLConnection. Returns from the pay, feedback and
 * login screens are replayed by pausing the page, delivering the result and resuming it. Every
 * controller opened is kept in a list and destroyed after the test. Tests that change a server
 * price or the cool-down restore it in a finally block.
 */
package com.prinolix.vodcy.ui.fragment;

import static com.prinolix.vodcy.TestSupport.await;
import static com.prinolix.vodcy.TestSupport.call;
import static com.prinolix.vodcy.TestSupport.clickLink;
import static com.prinolix.vodcy.TestSupport.logIn;
import static com.prinolix.vodcy.TestSupport.newAccount;
import static com.prinolix.vodcy.TestSupport.pull;
import static com.prinolix.vodcy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.api.ApiRequests;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.PayUrlResponse;
import com.prinolix.vodcy.mvc.activity.EmailLoginActivity;
import com.prinolix.vodcy.mvc.activity.WebViewActivity;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.ui.activity.HomeActivity;
import com.prinolix.vodcy.ui.activity.OneTimePaidServiceActivity;
import com.prinolix.vodcy.ui.activity.PageType;
import com.prinolix.vodcy.ui.activity.ProfileHostActivity;
import com.prinolix.vodcy.ui.activity.SubscribeActivity;
import com.prinolix.vodcy.ui.dialogs.ShareDialog;
import com.prinolix.vodcy.util.InviteConfig;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.RxBus;
import com.prinolix.vodcy.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web-pay subscription page as a person reaches it: the trailer grid's remove-ad button opens
 * OneTimePaidServiceActivity, which hosts SubscriptionFragment against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {

    /**
     * Holds every page opened, including a second page opened in the same test, so tearDown closes
     * all of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private AppServer server;
    /**
     * The most recently opened page; the text, tap, started and deliverResult helpers act on it.
     */
    private ActivityController<OneTimePaidServiceActivity> controller;
    private OneTimePaidServiceActivity page;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; the page's plans, status and checkout all come from it.
        server = TestSupport.server();
        // Distinct hidden texts from the day's text file, the formatted ones with a placeholder.
        texts("\"string877\":\"t877 %s\",\"string887\":\"t887 %s\",\"string897\":\"t897 %s\",\"string888\":\"t888\"");
    }

    /** Closes the pages, so that their fragments leave RxBus. */
    @After
    public void tearDown() {
        // Pausing, stopping and destroying follows the lifecycle order; destroying is what takes
        // the fragments off RxBus.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    // ---- end to end ----

    @Test
    public void plansShowPricesDiscountsAndTheTrialInPlaceOfItsRow() {
        openPage();
        // With a $7.00 week, 30 days cost $30.00, crossed out; $15.00 is half of that, so 50 %
        // off.
        assertEquals("$15.00/month", text(R.id.dhIi));
        assertEquals("$30.00", text(R.id.dDOa));
        assertTrue((((TextView) page.findViewById(R.id.dDOa)).getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("50% off", text(R.id.dAkl));
        // 365 days of $7.00 weeks cost $365.00, and $73.00 is 20 % of it, so 80 % off.
        assertEquals("$73.00/year", text(R.id.dHmI));
        assertEquals("$365.00", text(R.id.deBB));
        assertEquals("80% off", text(R.id.decw));
        // The server offers a week trial to an account that never paid: it takes the week row.
        assertEquals(View.GONE, page.findViewById(R.id.dDEK).getVisibility());
        assertTrue(page.findViewById(R.id.dIBI).isShown());
        assertEquals(String.format(ResourceUtils.getString(R.string.intr_price4), 3), text(R.id.daJS));
        assertEquals(String.format(ResourceUtils.getString(R.string.intr_price2), "$7.00/week"), text(R.id.dCJf));
    }

    @Test
    public void loggedOutTheLoginLinePlansAndCancelOpenLoginAndNoStatusIsAsked() {
        // Only requests made after this point, by this page, are checked below.
        int asked = server.paths().size();
        openPage();
        assertTrue(page.findViewById(R.id.djVK).isShown());
        // Each of the three controls opens EmailLoginActivity with its own source value: 7, 8 and
        // 9.
        assertEquals("7", loginSourceAfterTap(R.id.dggF));
        assertEquals("8", loginSourceAfterTap(R.id.dhDK));
        assertEquals("9", loginSourceAfterTap(R.id.dgsX));
        // While logged out, /302/ is never requested.
        assertFalse(server.paths().subList(asked, server.paths().size()).contains("/302/"));
    }

    @Test
    public void buyingOnTheWebPayPageSubscribesOnReturn() throws Exception {
        logIn(newAccount());
        openPage();
        // A file placed in the cache directory shows whether the change to subscribed clears the
        // cache.
        File cached = new File(page.getCacheDir(), "ad.tmp");
        assertTrue(cached.createNewFile());
        ViewGroup banner = page.findViewById(R.id.dAOA);
        // The banner holds an ad view before the purchase; after it, the banner is empty.
        assertTrue(banner.getChildCount() > 0);

        ShadowActivity.IntentForResult web = tapToPayPage(R.id.dhDK);
        // The pay page is started for result with request code 182, so its return reaches this
        // page.
        assertEquals(182, web.requestCode);
        payOnServerPage(web.intent.getStringExtra("BUNDLE_URL"));
        returnFromPayPage(web);
        // Tapped again before the status answer, within the server's cool seconds.
        tap(R.id.ddct);
        // A tap inside the cool-down shows local text 888 and opens no second pay page.
        assertEquals(LocalTextCache.getInstance().getText(888), ShadowToast.getTextOfLatestToast());
        assertNull(started(WebViewActivity.class));

        // Once the status reports the purchase, dbbD shows and the label reads text 885 followed
        // by "Subscription".
        await(() -> page.findViewById(R.id.dbbD).isShown());
        assertEquals(LocalTextCache.getInstance().getText(885) + " " + ResourceUtils.getString(R.string.Subscription), text(R.id.dhYX));
        assertTrue(page.findViewById(R.id.djig).isShown());
        assertEquals(0, banner.getChildCount());
        assertFalse(cached.exists());
        // Only the change to subscribed clears the cache.
        assertTrue(cached.createNewFile());
        // A refresh while already subscribed leaves the newly made file in place.
        pullToRefresh();
        assertTrue(cached.exists());
    }

    @Test
    public void anEmptyPlanIdReloadsThePlansAndAsksToTapAgain() {
        logIn(newAccount());
        // Created and started but not resumed, so the plans have not been loaded yet.
        open(Robolectric.buildActivity(OneTimePaidServiceActivity.class, removeAdIntent()).create().start());
        // Tapped before the plans have arrived.
        tap(R.id.dhDK);
        // The tap finds no plan id, shows this toast and reloads the plans.
        await(() -> "Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("$15.00/month", text(R.id.dhIi));
        assertNull(started(WebViewActivity.class));
    }

    @Test
    public void subscribedTheSamePlanToastsAndAnotherOffersAnUpgradeThatChangesIt() {
        // Already paying for the month plan on the web.
        paidUser("plan_month");
        openPage();
        await(() -> page.findViewById(R.id.dbbD).isShown());
        // Tapping the plan already held gives text 887 filled with "month" instead of a checkout.
        tap(R.id.dhDK);
        assertEquals(String.format(LocalTextCache.getInstance().getText(887), "month"), ShadowToast.getTextOfLatestToast());

        // Tapping another plan offers an upgrade; confirming it changes the user's pid to
        // plan_year on the server.
        tap(R.id.ddct);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ResourceUtils.getString(R.string.prodcat_sub_success1), upgrade.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "plan_year".equals(UserSession.getUser().pid));
        assertEquals(LocalTextCache.getInstance().getText(881) + " " + ResourceUtils.getString(R.string.Subscription), text(R.id.dhYX));
        assertTrue(page.findViewById(R.id.dHTO).isShown());
    }

    @Test
    public void aCancelledPlanShowsItsExpiryOnTheDisabledLinkAndResumeRenewsIt() {
        paidUser("plan_month");
        // Cancelling on the server leaves sub unset until the plan is resumed, while the expiry
        // date stays.
        call(cb -> ApiRequests.cancelStripSub("plan_month", cb));
        openPage();
        // A cancelled plan disables the cancel link dgsX and shows the expiry through text 877.
        await(() -> !page.findViewById(R.id.dgsX).isEnabled());
        assertEquals(expiresOn(), text(R.id.dgsX));

        // Tapping the cancelled plan itself offers to resume it, with No_thanks as the negative
        // button.
        tap(R.id.dhDK);
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ResourceUtils.getString(R.string.No_thanks), resume.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        resume.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> page.findViewById(R.id.dgsX).isEnabled());
        // Resuming sets sub to "1" and turns the link back into cancel text 589 plus 610.
        assertEquals("1", UserSession.getUser().sub);
        assertEquals(LocalTextCache.getInstance().getText(589) + " " + LocalTextCache.getInstance().getText(610), text(R.id.dgsX));
    }

    @Test
    public void cancelAsksForFeedbackThenCancelsAndShowsTheExpiry() {
        logIn(newAccount());
        openPage();
        // Before any purchase, cancel only shows Not_subscribed.
        tap(R.id.dgsX);
        assertEquals(ResourceUtils.getString(R.string.Not_subscribed), ShadowToast.getTextOfLatestToast());
        // Pays for the week plan directly on the server, then refreshes so the page loads the new
        // status.
        payOnServerPage(checkoutUrl("plan_week"));
        pullToRefresh();

        tap(R.id.dgsX);
        // Cancelling first opens the feedback form for result with FEEDBACK_CODE.
        ShadowActivity.IntentForResult feedback = started(SubscribeActivity.class);
        assertEquals(SubscribeActivity.FEEDBACK_CODE, feedback.requestCode);
        SubscribeActivity form = Robolectric.buildActivity(SubscribeActivity.class, feedback.intent).setup().get();
        ((EditText) form.findViewById(R.id.feedback_text)).setText("too many plans");
        form.findViewById(R.id.feedback_send).performClick();
        await(form::isFinishing);
        // The last feedback the server received carries the typed text.
        assertEquals("too many plans", server.feedback().get(server.feedback().size() - 1).get("content"));
        // The form's result returns to the page, which then shows the cancel confirmation with the
        // expiry date.
        deliverResult(feedback, form);

        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(LocalTextCache.getInstance().getText(897), date()), shadowOf(cancel).getMessage().toString());
        // The negative button is the one that confirms the cancel.
        cancel.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The status verified again after /303/ brings sub "0".
        await(() -> "0".equals(UserSession.getUser().sub));
        assertFalse(page.findViewById(R.id.dgsX).isEnabled());
        assertEquals(expiresOn(), text(R.id.dgsX));
    }

    @Test
    public void pullRestoreAndTheSignOutEventReverifyAndReload() {
        logIn(newAccount());
        openPage();
        // Pull to refresh re-checks the status and shows refresh_success.
        pullToRefresh();

        ShadowToast.reset();
        // The first link in daDw restores the purchase and shows the same refresh_success toast.
        clickLink(page.findViewById(R.id.daDw), 0);
        await(() -> ResourceUtils.getString(R.string.refresh_success).equals(ShadowToast.getTextOfLatestToast()));

        // A new month price proves that the sign-out event reloaded the plans from the server.
        server.setPrice("month", "$16.00");
        try {
            RxBus.getInstance().post("User_SignOut");
            await(() -> text(R.id.dhIi).equals("$16.00/month"));
        } finally {
            // Restored so that later tests see $15.00 again.
            server.setPrice("month", "$15.00");
        }
    }

    @Test
    public void inviteRowCopiesTheLinkAndSharesAndTheAvatarShowsTheProfile() throws Exception {
        logIn(newAccount());
        openPage();
        // Tapping the invite row copies the link with para3 and opens a ShareDialog.
        tap(R.id.dIwz);
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ResourceUtils.getString(R.string.base_url) + "/invite?ref=&para2=" + InviteConfig.inviteId + "&para3=127.0.0.1",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the avatar dHSp starts ProfileHostActivity on the PROFILE page, which shows the
        // account's email.
        tap(R.id.dHSp);
        Intent profile = started(ProfileHostActivity.class).intent;
        assertEquals(PageType.PROFILE.getValue(), profile.getIntExtra("BUNDLE_KEY_PAGE", 0));
        ProfileHostActivity host = Robolectric.buildActivity(ProfileHostActivity.class, profile).setup().get();
        assertEquals(UserSession.getUser().email, ((TextView) host.findViewById(R.id.profile_email)).getText().toString());

        // Without a server the invite tap fails with local text 275.
        TestSupport.stopServer();
        tap(R.id.dIwz);
        await(() -> LocalTextCache.getInstance().getText(275).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the rules ----

    @Test
    public void discountsComeFromTheWeekPriceAndAnUnreadablePriceLeavesThemBlank() {
        // "US$7.00" cannot be read as a price, so the month price still shows but the crossed-out
        // price and both discounts stay blank.
        server.setPrice("week", "US$7.00");
        try {
            openPage();
            assertEquals("$15.00/month", text(R.id.dhIi));
            assertEquals("", text(R.id.dDOa));
            assertEquals("", text(R.id.dAkl));
            assertEquals("", text(R.id.decw));
        } finally {
            server.setPrice("week", "$7.00");
        }
    }

    @Test
    public void theTrialIsOfferedOnlyToAnAccountThatNeverPaidAndTakesTheTrialCheckout() throws Exception {
        logIn(newAccount());
        openPage();
        // The trial row daWK opens a checkout whose page mentions "days free".
        ShadowActivity.IntentForResult web = tapToPayPage(R.id.daWK);
        assertTrue(get(web.intent.getStringExtra("BUNDLE_URL")).contains("days free"));

        // After paying for the year plan, the new page shows the week, month and year rows and no
        // trial row.
        paidUser("plan_year");
        openPage();
        assertEquals(View.GONE, page.findViewById(R.id.dIBI).getVisibility());
        assertTrue(page.findViewById(R.id.dDEK).isShown() && page.findViewById(R.id.dhDK).isShown() && page.findViewById(R.id.ddct).isShown());
    }

    @Test
    public void theCoolDownHoldsATapAfterThePayPageForTheServersSeconds() {
        logIn(newAccount());
        openPage();
        ShadowActivity.IntentForResult web = tapToPayPage(R.id.dhDK);
        // Back without paying: the next tap within the cool seconds asks nothing.
        returnFromPayPage(web);
        pullToRefresh();
        tap(R.id.dhDK);
        assertEquals(LocalTextCache.getInstance().getText(888), ShadowToast.getTextOfLatestToast());
        assertNull(started(WebViewActivity.class));

        // With a cool-down of 0 seconds the next tap reaches the pay page again.
        server.setCool(0);
        try {
            pullToRefresh();
            tapToPayPage(R.id.dhDK);
        } finally {
            // 60 is the cool-down the other tests rely on.
            server.setCool(60);
        }
    }

    @Test
    public void aCancelledPlanChangedToAnotherIsUpgradedNotResumed() {
        paidUser("plan_month");
        call(cb -> ApiRequests.cancelStripSub("plan_month", cb));
        openPage();
        await(() -> !page.findViewById(R.id.dgsX).isEnabled());
        // Changing a cancelled month plan to the year plan opens the upgrade dialog, whose
        // negative button reads "cancel" and not the resume dialog's No_thanks.
        tap(R.id.ddct);
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ResourceUtils.getString(R.string.cancel), upgrade.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "plan_year".equals(UserSession.getUser().pid) && page.findViewById(R.id.dgsX).isEnabled());
        // The upgrade also renews the plan, so sub becomes "1" and the cancel link is enabled
        // again.
        assertEquals("1", UserSession.getUser().sub);
    }

    @Test
    public void aLogoutFlagFromTheServerLogsOutAndReloadsThePlans() {
        logIn(newAccount());
        openPage();
        // The account is gone on the server: it answers the status of an unknown uid with logout 1.
        UserSession.getUser().uid = "1";
        server.setPrice("month", "$16.00");
        try {
            ShadowToast.reset();
            // Pulled without pullToRefresh, because the logout path shows no refresh_success
            // toast.
            pull(page.findViewById(R.id.daro));
            await(() -> !UserSession.isLoggedIn() && text(R.id.dhIi).equals("$16.00/month"));
            // The page logs out and reloads the plans with no toast.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.setPrice("month", "$15.00");
        }
    }

    // ---- helpers ----

    /** The intent the trailer grid's remove-ad button starts. */
    private static Intent removeAdIntent() {
        // The intent comes from a real tap on HomeActivity, so the page gets exactly the extras
        // that button sends.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.dEhH).performClick();
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    /** Opens the page from the app's start and waits for its plans. */
    private void openPage() {
        // setup runs create, start and resume; the plans arrive later from the server, hence the
        // wait for "/month".
        open(Robolectric.buildActivity(OneTimePaidServiceActivity.class, removeAdIntent()).setup());
        await(() -> text(R.id.dhIi).endsWith("/month"));
    }

    private void open(ActivityController<OneTimePaidServiceActivity> c) {
        // Each new page replaces the current one for the helpers and is kept for tearDown.
        controller = c;
        page = c.get();
        opened.add(c);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        TestSupport.tap(page.findViewById(id));
    }

    private String loginSourceAfterTap(int id) {
        tap(id);
        return started(EmailLoginActivity.class).intent.getStringExtra("source");
    }

    /** The next screen of this class started since the last look, or null. */
    private ShadowActivity.IntentForResult started(Class<?> screen) {
        // Screens of other classes are taken off the queue and dropped, so later calls do not see
        // them again.
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
        } while (next != null && !next.intent.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    /** Taps a plan and waits until the status check and checkout open the pay page. */
    private ShadowActivity.IntentForResult tapToPayPage(int plan) {
        tap(plan);
        ShadowActivity.IntentForResult[] web = new ShadowActivity.IntentForResult[1];
        // A one-element array carries the found intent out of the lambda, which can only use
        // effectively final locals.
        await(() -> (web[0] = started(WebViewActivity.class)) != null);
        return web[0];
    }

    /** The person presses back on the pay page; its result reaches the page, which resumes. */
    private void returnFromPayPage(ShadowActivity.IntentForResult web) {
        // The pay page is really created from the started intent, so its result is the one its own
        // finish sets.
        WebViewActivity webPage = Robolectric.buildActivity(WebViewActivity.class, web.intent).setup().get();
        webPage.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(webPage).getResultCode());
        deliverResult(web, webPage);
    }

    private void deliverResult(ShadowActivity.IntentForResult started, Activity finished) {
        // A result arrives while the page is paused and is followed by a resume; the page's
        // re-check runs on that resume.
        controller.pause();
        shadowOf(page).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        controller.resume();
    }

    /** The pull gesture's end: SwipeRefreshLayout tells its listener, and the page re-verifies. */
    private void pullToRefresh() {
        // Cleared first so that an old refresh_success toast cannot end the wait early.
        ShadowToast.reset();
        pull(page.findViewById(R.id.daro));
        await(() -> ResourceUtils.getString(R.string.refresh_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private String date() {
        // expires_date_ms holds epoch milliseconds as a string.
        return TimeUtils.formatMonthDayYear(Long.parseLong(UserSession.getUser().expires_date_ms));
    }

    private String expiresOn() {
        // Text 877 formatted with the expiry date: the cancel link's text once the plan is
        // cancelled.
        return String.format(LocalTextCache.getInstance().getText(877), date());
    }

    /** A new user who already paid for the plan on the web. */
    private void paidUser(String pid) {
        logIn(newAccount());
        payOnServerPage(checkoutUrl(pid));
    }

    private static String checkoutUrl(String pid) {
        // Asks the server for a checkout of the plan and takes the pay page URL from the answer.
        return JsonUtils.fromJson(call(cb -> ApiRequests.checkoutStripSub("0", pid, cb)), PayUrlResponse.class).getData().getUrl();
    }

    /** Posts the pay page's form, as the person's browser would. */
    private static void payOnServerPage(String url) {
        try {
            String html = get(url);
            // "." does not match a line break, so the action and the field must share a line; the
            // greedy ".*" takes the last name/value pair on that line.
            Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
            assertTrue(form.find());
            // The form's action is resolved against the page URL, so a relative action works.
            HttpURLConnection post = (HttpURLConnection) new URL(new URL(url), form.group(1)).openConnection();
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                // The single field is sent as name=value without URL encoding.
                out.write((form.group(2) + "=" + form.group(3)).getBytes(StandardCharsets.UTF_8));
            }
            // The server's reply contains "Paid" once the payment is recorded.
            assertTrue(read(post).contains("Paid"));
        } catch (Exception e) {
            // Any network or parsing failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static String get(String url) throws Exception {
        // A plain GET of the page's HTML.
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection connection) throws Exception {
        // Reads the whole body as UTF-8; the stream is closed even when reading fails.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
