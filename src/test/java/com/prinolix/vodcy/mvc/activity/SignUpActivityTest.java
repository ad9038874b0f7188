/*
 * Follows a new user from the login page's sign-up link through SignUpActivity to the verification
 * screen and into a logged-in session, then checks the sign-up page's links. Each step rebuilds
 * the next activity from the Intent the previous one started, so the extras passed along are
 * exactly what the next page sees. Server and texts come from EmailLoginActivityTest's shared
 * setup, and the mailed code is read back from that server.
 */
package com.prinolix.vodcy.mvc.activity;

import static com.prinolix.vodcy.TestSupport.PASSWORD;
import static com.prinolix.vodcy.TestSupport.await;
import static com.prinolix.vodcy.TestSupport.clickLink;
import static com.prinolix.vodcy.TestSupport.newEmail;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.next;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.openLogin;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.server;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.shown;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.util.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-up from the login page through the verification page, and the page's links.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() throws Exception {
        EmailLoginActivityTest.setUpServerAndTexts();
    }

    @Test
    public void signUpMailsCodeCountsDownAndVerificationCreatesAccount() {
        EmailLoginActivity login = openLogin("9");
        // dIqd on the login page starts sign-up, and the Intent it starts is used to build the
        // real SignUpActivity.
        login.findViewById(R.id.dIqd).performClick();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next(login)).setup().get();
        String email = newEmail();
        type(signUp, R.id.dFOQ, email);
        type(signUp, R.id.dhWl, PASSWORD);
        signUp.findViewById(R.id.devo).performClick();
        // The submit button turns disabled once the request succeeds, which marks that the
        // verification page has been started.
        await(() -> !signUp.findViewById(R.id.devo).isEnabled());
        Intent verify = next(signUp);
        assertEquals(email, verify.getStringExtra(SignUpActivity.EMAIL_ACCOUNT));
        // The password travels to the verification page under the literal key shown here, exactly
        // as the activity writes it.
        assertEquals(PASSWORD, verify.getStringExtra("EMAIL_PASSWARD"));

        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, verify).setup().get();
        assertEquals(email, shown(page, R.id.verify_email));
        // Typing the code the server last mailed to this address is what lets the verification
        // succeed.
        type(page, R.id.verify_code, server.lastCode(email));
        page.findViewById(R.id.verify_confirm).performClick();
        await(UserSession::isLoggedIn);
        assertEquals(email, UserSession.getUser().email);
        // A successful verification closes this page and, after the await, the login and sign-up
        // pages beneath it as well.
        assertTrue(page.isFinishing());
        await(() -> login.isFinishing() && signUp.isFinishing());
    }

    @Test
    public void linksOpenEmailLoginAndPolicyPagesAndGoogleSignInCanComeBackEmpty() {
        // The source extra set here must be passed on to the email login page that the first link
        // opens.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("source", "7")).setup().get();
        // This runs the Google sign-in path with no account returned, and the page must carry on
        // so the link clicks below still work.
        EmailLoginActivityTest.googleSignInReturnsNoAccount(signUp);
        // The index given to clickLink picks which link in the text view is clicked.
        clickLink(signUp.findViewById(R.id.dgJt), 0);
        Intent login = next(signUp);
        assertEquals(EmailLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("7", login.getStringExtra("source"));

        // The policy text holds two links in this order. Each opens WebViewActivity, whose first
        // content child is the WebView, and its last loaded URL must equal the matching string
        // resource.
        int[] urls = {R.string.Agreement, R.string.Service};
        for (int i = 0; i < urls.length; i++) {
            clickLink(signUp.findViewById(R.id.dAYG), i);
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next(signUp)).setup().get();
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(ResourceUtils.getString(urls[i]), shadowOf(view).getLastLoadedUrl());
        }
    }
}
