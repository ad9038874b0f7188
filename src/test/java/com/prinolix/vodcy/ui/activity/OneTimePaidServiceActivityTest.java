/*
 * Tests OneTimePaidServiceActivity reached from the home screen, where this app hosts the web-pay
 * SubscriptionFragment. Each test opens the page from the Intent the home screen last started. It
 * then checks which of the close and dawZ buttons shows, and that the shown one finishes the page.
 */
package com.prinolix.vodcy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.ui.fragment.SubscriptionFragment;
import com.prinolix.vodcy.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The remove-ad page's own buttons. APP_ID is a web-pay app, so it hosts SubscriptionFragment;
 * Play billing answers unavailable here.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTimePaidServiceActivityTest {

    /**
     * A fresh home screen per test is the source of the started Intents.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    private OneTimePaidServiceActivity open() {
        // This takes the next Intent the home screen started, and it is null when nothing was
        // started, so a test must start the page first.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(OneTimePaidServiceActivity.class, intent).setup().get();
    }

    @Test
    public void theRemoveAdButtonOpensTheWebPayPageAndBackFinishesIt() {
        // The remove-ad button on the home screen starts the page.
        home.findViewById(R.id.dEhH).performClick();
        OneTimePaidServiceActivity page = open();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.dHlb) instanceof SubscriptionFragment);
        // Opened this way, the close button is hidden and dawZ finishes the page.
        assertFalse(page.findViewById(R.id.dhmk).isShown());
        page.findViewById(R.id.dawZ).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void openedAtStartTheCloseButtonFinishesWithoutBilling() {
        // In download mode a free user would get the one-time offer, which needs Play billing.
        AppPrefs.putBoolean(home, "DOWNLOAD_MODE", true);
        // true opens the page as at start: the close button shows, dawZ is gone, and close
        // finishes the page without touching billing.
        OneTimePaidServiceActivity.startActivity(home, 1, true);
        OneTimePaidServiceActivity page = open();
        assertTrue(page.findViewById(R.id.dhmk).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.dawZ).getVisibility());
        page.findViewById(R.id.dhmk).performClick();
        assertTrue(page.isFinishing());
    }
}
