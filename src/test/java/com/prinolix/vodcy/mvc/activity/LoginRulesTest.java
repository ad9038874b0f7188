/*
 * Drives the email login and sign-up screens under Robolectric against the test server, and checks
 * three things: which inputs are refused before any request is sent, which dialog, field error or
 * toast each server answer produces, and the password rule on its own. It borrows
 * EmailLoginActivityTest's static helpers for opening pages, typing, reading shown text, clicking
 * dialog actions and reading the next started Intent. Those helpers and the server field must be
 * ready first, and setUp does that before each test. Expected messages are compared through
 * text(id) rather than literal strings, so they follow whichever text set the setup loads.
 */
package com.prinolix.vodcy.mvc.activity;

import static com.prinolix.vodcy.TestSupport.PASSWORD;
import static com.prinolix.vodcy.TestSupport.await;
import static com.prinolix.vodcy.TestSupport.newAccount;
import static com.prinolix.vodcy.TestSupport.newEmail;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.clickDialogAction;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.next;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.openLogin;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.server;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.shown;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.text;
import static com.prinolix.vodcy.mvc.activity.EmailLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.analytics.InputValidator;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.ui.dialogs.AccountExistsDialog;
import com.prinolix.vodcy.ui.dialogs.AccountNotFoundDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What login and sign-up refuse, and how they answer each server error.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Each test starts with the server and texts from the shared setup, and the static server
     * field read later in this class is only filled after this runs.
     */
    @Before
    public void setUp() throws Exception {
        EmailLoginActivityTest.setUpServerAndTexts();
    }

    @Test
    public void loginRefusesEmptyOrMalformedEmailAndEmptyPasswordUnsent() {
        // openLogin takes the source value passed to the page. An empty form is submitted first,
        // so both fields show their required-field messages.
        EmailLoginActivity page = openLogin("7");
        page.findViewById(R.id.dggF).performClick();
        assertEquals(text(521), shown(page, R.id.dEml));
        assertEquals(text(524), shown(page, R.id.dBud));
        // This email lacks its domain and is paired with a valid password, so only the email error
        // should show and the password error line reads empty.
        type(page, R.id.dFOQ, "name@");
        type(page, R.id.dglD, PASSWORD);
        page.findViewById(R.id.dggF).performClick();
        assertEquals(text(536), shown(page, R.id.dEml));
        assertEquals("", shown(page, R.id.dBud));
        // Each request shows the loading dialog first.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginAnswersUnknownEmailWrongPasswordAndNoServer() {
        // newEmail gives an address with no account. The first login must therefore end in the
        // not-found dialog, whose action hands the typed email on to sign-up.
        String email = newEmail();
        EmailLoginActivity page = openLogin("7");
        type(page, R.id.dFOQ, email);
        type(page, R.id.dglD, PASSWORD);
        page.findViewById(R.id.dggF).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AccountNotFoundDialog);
        clickDialogAction();
        Intent signUp = next(page);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(email, signUp.getStringExtra(SignUpActivity.EMAIL_ACCOUNT));

        // newAccount registers an account, and a password with one extra character then makes the
        // server refuse. The refusal shows under the password field while the page stays open.
        type(page, R.id.dFOQ, newAccount());
        type(page, R.id.dglD, PASSWORD + "x");
        page.findViewById(R.id.dggF).performClick();
        await(() -> shown(page, R.id.dBud).equals(text(684)));
        assertFalse(page.isFinishing());

        // With the server stopped, the same click fails without any server answer, which must
        // surface as a toast and leave no session.
        TestSupport.stopServer();
        page.findViewById(R.id.dggF).performClick();
        await(() -> text(334).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void signUpRefusesBadInputUnsentAndOffersLoginForRegisteredEmail() {
        // The page is built directly, without an Intent from login, so no email is prefilled.
        SignUpActivity page = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        page.findViewById(R.id.devo).performClick();
        assertEquals(text(521), shown(page, R.id.dEml));
        assertEquals(text(524), shown(page, R.id.diaD));
        // There is no at sign and the password has six characters, so both fail locally. The short
        // password gets a different message than an empty one, and no request starts.
        type(page, R.id.dFOQ, "name.example.com");
        type(page, R.id.dhWl, "short1");
        page.findViewById(R.id.devo).performClick();
        assertEquals(text(536), shown(page, R.id.dEml));
        assertEquals(text(523), shown(page, R.id.diaD));
        assertNull(ShadowDialog.getLatestDialog());

        // An already registered email turns sign-up into the account-exists dialog, whose action
        // opens login carrying the email.
        String email = newAccount();
        type(page, R.id.dFOQ, email);
        type(page, R.id.dhWl, PASSWORD);
        page.findViewById(R.id.devo).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AccountExistsDialog);
        clickDialogAction();
        Intent login = next(page);
        assertEquals(EmailLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(email, login.getStringExtra(EmailLoginActivity.EMAIL_ACCOUNT));
    }

    @Test
    public void verificationRefusesWrongCode() throws Exception {
        // A fresh email lets sign-up go through to the verification step.
        String email = newEmail();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.dFOQ, email);
        type(signUp, R.id.dhWl, PASSWORD);
        signUp.findViewById(R.id.devo).performClick();
        // The verification screen is SearchActivity, started by sign-up once the code is mailed,
        // and the test rebuilds it from that Intent.
        await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, next(signUp)).setup().get();
        // This picks a code that cannot match the mailed one: if the server sent 000000 the test
        // types 000001, otherwise it types 000000.
        type(page, R.id.verify_code, server.lastCode(email).equals("000000") ? "000001" : "000000");
        page.findViewById(R.id.verify_confirm).performClick();
        // Any toast counts as the refusal. The session stays empty and the page stays open for
        // another try.
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(UserSession.isLoggedIn());
        assertFalse(page.isFinishing());
    }

    /**
     * Each pair brackets a boundary: seven characters fail and eight pass, sixteen pass and
     * seventeen fail. Letters alone or digits alone fail, letters with a symbol pass, and a space
     * fails even at a valid length.
     */
    @Test
    public void passwordRuleIs8To16WithoutSpacesOfTwoKinds() {
        assertFalse(InputValidator.isValidPassword("abcd123"));
        assertTrue(InputValidator.isValidPassword("abcd1234"));
        assertTrue(InputValidator.isValidPassword("abcdefg!"));
        assertTrue(InputValidator.isValidPassword("abcdefgh12345678"));
        assertFalse(InputValidator.isValidPassword("abcdefgh123456789"));
        assertFalse(InputValidator.isValidPassword("abcdefgh"));
        assertFalse(InputValidator.isValidPassword("12345678"));
        assertFalse(InputValidator.isValidPassword("abcd 1234"));
    }
}
