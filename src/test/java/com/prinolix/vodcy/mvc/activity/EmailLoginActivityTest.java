/*
 * Runs the email login page as NavigationUtil.openPage starts it from a HomeActivity, against the
 * local AppServer and a generated text file. Static helpers set up the server and the texts, type
 * into and read fields by id, and take the next started Intent from the Robolectric shadow. The
 * tests then check the saved session, the login broadcast, the finished pages, the reset request
 * and the Google and Facebook sign-in intents.
 */
package com.prinolix.vodcy.mvc.activity;

import static com.prinolix.vodcy.TestSupport.PASSWORD;
import static com.prinolix.vodcy.TestSupport.await;
import static com.prinolix.vodcy.TestSupport.newAccount;
import static com.prinolix.vodcy.TestSupport.tap;
import static com.prinolix.vodcy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.analytics.BroadcastHelper;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.ui.activity.HomeActivity;
import com.prinolix.vodcy.ui.dialogs.LoadingDialog;
import com.prinolix.vodcy.util.LocalTextCache;
import com.prinolix.vodcy.util.NavigationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Email login, the password reset and Google and Facebook sign-in on the login page, reached as
 * the app opens it (NavigationUtil.openPage).
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginActivityTest {

    /**
     * Static so the static helpers can share it; it is set again before each test.
     */
    static AppServer server;

    /** The server, and today's text file with this test's own text for each number the screens read. */
    static void setUpServerAndTexts() throws Exception {
        server = TestSupport.server();
        StringBuilder entries = new StringBuilder();
        // Writes entries "string0":"text0" through "string999":"text999", with a comma before
        // every entry but the first. This gives each number a screen reads its own distinct text.
        for (int n = 0; n < 1000; n++) {
            entries.append(n == 0 ? "" : ",").append("\"string").append(n).append("\":\"text").append(n).append('"');
        }
        texts(entries.toString());
    }

    static String text(int n) {
        // The expected text comes from the same cache the page reads, after texts() has reloaded
        // it.
        return LocalTextCache.getInstance().getString(n);
    }

    static Intent next(Activity activity) {
        // Each call removes the Intent it returns from the shadow's queue, so two calls give two
        // different starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static String shown(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The login page as the app opens it from the launcher screen's activity. */
    static EmailLoginActivity openLogin(String source) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        NavigationUtil.openPage(home, source);
        // The login page is built from the Intent openPage started, so the extras it carries reach
        // the page.
        return Robolectric.buildActivity(EmailLoginActivity.class, next(home)).setup().get();
    }

    static void clickDialogAction() {
        // tap also idles the main looper, so the positive button's click handling runs to its end.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Before
    public void setUp() throws Exception {
        setUpServerAndTexts();
    }

    @Test
    public void emailLoginSavesUserBroadcastsAndFinishesMainPages() {
        String email = newAccount();
        // One of the main pages ActivityStack tracks.
        Activity mainPage = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AtomicInteger broadcasts = new AtomicInteger();
        // Counts User_Login_Success broadcasts; waiting for a count of one waits for the whole
        // login to finish.
        BroadcastHelper.register(new String[]{"User_Login_Success"}, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        });
        EmailLoginActivity page = openLogin("8");
        // Opened with source "8", the page shows dFlg with text 875.
        assertEquals(View.VISIBLE, page.findViewById(R.id.dFlg).getVisibility());
        assertEquals(text(875), shown(page, R.id.dFlg));
        EditText password = page.findViewById(R.id.dglD);
        // Each click on deOO toggles the password field between shown and hidden; the field starts
        // hidden.
        page.findViewById(R.id.deOO).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        page.findViewById(R.id.deOO).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(page, R.id.dFOQ, email);
        type(page, R.id.dglD, PASSWORD);
        // dggF sends the typed email and password; await runs the looper until the success
        // broadcast arrives.
        page.findViewById(R.id.dggF).performClick();
        await(() -> broadcasts.get() == 1);
        assertTrue(UserSession.isLoggedIn());
        assertEquals(email, UserSession.getUser().email);
        // Logging in finishes the SearchActivity opened earlier as well as the login page.
        assertTrue(mainPage.isFinishing());
        assertTrue(page.isFinishing());
        // This web-pay build reports no Play subscription status.
        assertTrue(server.purchaseReports().stream().noneMatch(r -> UserSession.getUid().equals(r.get("uid"))));
    }

    @Test
    public void forgotPasswordSendsTheTypedEmail() {
        String email = newAccount();
        EmailLoginActivity page = openLogin("7");
        type(page, R.id.dFOQ, email);
        // dIsU opens a dialog, and its positive button sends the reset for the address typed into
        // dFOQ.
        page.findViewById(R.id.dIsU).performClick();
        clickDialogAction();
        // Waits until the server has recorded a reset request for this address.
        await(() -> server.resetRequests().contains(email));
    }

    /** Taps Google sign-in, which shows the progress, and has the sign-in come back with no account. */
    static void googleSignInReturnsNoAccount(Activity page) {
        // djLU starts Google sign-in; the LoadingDialog must be showing before any result comes
        // back.
        page.findViewById(R.id.djLU).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        Intent signIn = next(page);
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // A canceled result with no data is the sign-in coming back without an account, after
        // which the dialog must be dismissed.
        shadowOf(page).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void googleAndFacebookShowProgressAndStartTheirSignIn() {
        EmailLoginActivity page = openLogin("7");
        googleSignInReturnsNoAccount(page);
        // deod starts Facebook sign-in, which shows the progress dialog again and starts
        // FacebookActivity.
        page.findViewById(R.id.deod).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(FacebookActivity.class.getName(), next(page).getComponent().getClassName());
        // Neither sign-in returned an account, so the session stays logged out.
        assertFalse(UserSession.isLoggedIn());
    }
}
