/*
 * Checks the AdManager singleton's member flags, the reset of the DOW and CAST experience counts
 * stored in preferences, and the movie and download unlocks. The unlocks depend on slot values
 * fetched from the server when the app starts. setUp and tearDown log out, and tearDown also
 * clears the unlock and slot fields, because the singleton and the session keep state between
 * tests.
 */
package com.prinolix.vodcy.c.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.data.DataSource;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/**
 * AdManager's membership flags and unlock rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final AdManager ads = AdManager.getInstance();
    private Context context;

    @Before
    public void setUp() {
        context = ResourceUtils.getContext();
        UserSession.logout(false);
    }

    @After
    public void tearDown() {
        UserSession.logout(false);
        ads.setUnlocked(false);
        ads.currentSlot = ads.currentDownloadSlot = ads.currentMovieSlot = null;
    }

    @Test
    public void eachFlagMakesAMemberAndTheServerFlagOnlyWhileLoggedIn() {
        assertFalse(ads.isMember());
        assertTrue(ads.isFreeUser());
        // The server flag alone leaves a logged-out user a non-member; once any user with a uid is
        // saved, the same flag makes a member.
        ads.setServerSubscribed(true);
        assertFalse(ads.isMember());
        UserInfo user = new UserInfo();
        user.uid = "1";
        // saveUser takes a null login answer here, since only the stored user matters for the
        // logged-in check.
        UserSession.saveUser(null, user);
        assertTrue(ads.isMember());
        ads.setServerSubscribed(false);
        assertFalse(ads.isMember());
        UserSession.logout(false);

        ads.setSubscribed(true);
        assertTrue(ads.isMember() && ads.isSubscribed());
        ads.setSubscribed(false);
        ads.setOneTimeService(true);
        assertTrue(ads.isMember() && ads.isOneTimePaid());
        ads.setOneTimeService(false);
        assertTrue(ads.isFreeUser());
    }

    @Test
    public void turningAFlagOnResetsBothExperienceCountsToThreeAndOffLeavesThem() {
        // Runs the same check for each of the three setters through method references.
        for (Consumer<Boolean> flag : java.util.Arrays.<Consumer<Boolean>>asList(ads::setSubscribed, ads::setServerSubscribed, ads::setOneTimeService)) {
            // Both counts start below three, so a later 3 can only come from the setter.
            SpUtils.put(context, "DOW_EXPERIENCES_NUM", 0);
            SpUtils.put(context, "CAST_EXPERIENCES_NUM", 1);
            // Switching the flag off first shows that false leaves the stored counts alone.
            flag.accept(false);
            assertEquals(0, SpUtils.get(context, "DOW_EXPERIENCES_NUM", -1));
            assertEquals(1, SpUtils.get(context, "CAST_EXPERIENCES_NUM", -1));
            flag.accept(true);
            assertEquals(3, SpUtils.get(context, "DOW_EXPERIENCES_NUM", -1));
            assertEquals(3, SpUtils.get(context, "CAST_EXPERIENCES_NUM", -1));
            // Left off so the next setter starts with no membership.
            flag.accept(false);
        }
    }

    @Test
    public void unlocksNeedTheServersSwitchAndCodeAndOnlyDownloadTurnsOnDownloadMode() throws Exception {
        AppServer server = TestSupport.server();
        server.setConfig("slot", "slot");
        server.setConfig("movie_slot", "off");
        // startApp clears the slot fields and has the app fetch them from the server again, so
        // each config change applies only after a restart.
        TestSupport.startApp();
        assertFalse(ads.unlockMovie("slot"));
        // movie_slot takes the value held in AdManager's movieSlot; after the restart the unlock
        // succeeds only for the code "slot".
        server.setConfig("movie_slot", ads.movieSlot);
        server.setConfig("download_slot", "off");
        TestSupport.startApp();
        assertFalse(ads.unlockMovie("other"));
        assertTrue(ads.unlockMovie("slot"));
        assertTrue(ads.isUnlocked());
        // A movie unlock stores MOVIE_TYPE as true but leaves DataSource's download mode off.
        assertTrue((boolean) SpUtils.get(context, "MOVIE_TYPE", false));
        assertFalse(DataSource.isDowbload());

        // The download unlock still fails, since download_slot was "off" at the last start.
        assertFalse(ads.unlockDownload("slot"));
        server.setConfig("download_slot", ads.downloadSlot);
        TestSupport.startApp();
        assertFalse(ads.unlockDownload("other"));
        assertTrue(ads.unlockDownload("slot"));
        assertTrue(DataSource.isDowbload());
    }

    @Test
    public void appIdListedInHaveStripAppPaysOnTheWeb() {
        // APP_ID 101 is in haveStripApp.
        assertTrue(ads.isStripApp());
    }
}
