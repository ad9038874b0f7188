/*
 * Robolectric tests of the util helpers, each asserted against fixed expected outputs: time and
 * elapsed-time formatting, sizing a ListView to its rows, ChannelFactory's built-in channels,
 * ActivityStack finishing, in-app broadcasts, toasts and the keep-screen-on window flag.
 * ActivityStack and BroadcastHelper are static, so their tests remove or unregister what they
 * added.
 */
package com.prinolix.vodcy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinolix.vodcy.analytics.ActivityStack;
import com.prinolix.vodcy.analytics.BroadcastHelper;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.mvc.activity.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The utilities do what their comments say.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void timeUtilsFormatDurations() {
        // The input is seconds. 125 is 2 minutes 5 seconds, and 3725 is 3600 + 120 + 5. The hours
        // field appears only when it is nonzero, and 100 hours is capped at 99:59:59.
        assertEquals("00:00", TimeUtils.formatDuration(0));
        assertEquals("02:05", TimeUtils.formatDuration(125));
        assertEquals("01:02:05", TimeUtils.formatDuration(3725));
        assertEquals("99:59:59", TimeUtils.formatDuration(100 * 3600));
        assertEquals("01:02:05", TimeUtils.formatDurationLong(3725L));
        // 1999 reads as 00:01, so the fraction is truncated, not rounded.
        assertEquals("00:01", TimeUtils.formatSeconds(1999));
        assertEquals("-5", TimeUtils.padInt(-5));
        // 5400000 ms is 1.5 hours, truncated to 1. The daysUntil check uses 36 hours ahead, which
        // is 1.5 days.
        assertEquals(1L, TimeUtils.toHours(5400000L));
        assertEquals(1.5, TimeUtils.daysUntil(System.currentTimeMillis() + 36 * 3600000L), 0.001);
        // 946684800000 is 2000-01-01 00:00 UTC. Adding 12 hours keeps the local date on Jan 1
        // across most time zones. In GMT+8 the bare value is 08:00 on Jan 1, so it gives 20000101.
        assertEquals("Jan 1, 2000", TimeUtils.formatMonthDayYear(946684800000L + 12 * 3600000L));
        assertEquals("20000101", TimeUtils.formatDateGmt8(946684800000L));
        assertEquals("1/1/2000", TimeUtils.formatRfcDate("1/1/2000"));
    }

    @Test
    public void durationFormatterDropsLeadingUnits() {
        // 90061 is 86400 + 3600 + 60 + 1, which gives 1 day, 1 hour, 1 minute and 1 second. 3600
        // drops the day field, and a negative input reads as 0:00.
        assertEquals("1:01:01:01", DurationFormatter.formatElapsed(90061));
        assertEquals("1:00:00", DurationFormatter.formatElapsed(3600));
        assertEquals("0:00", DurationFormatter.formatElapsed(-7));
    }

    @Test
    public void listViewIsSizedToFitItsRows() {
        Context context = ResourceUtils.getContext();
        ListView list = new ListView(context);
        // The 10 by 10 layout params must be replaced by the measured size.
        list.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        list.setDividerHeight(2);
        list.setAdapter(new ArrayAdapter<String>(context, 0, Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(context);
                row.setMinHeight(50);
                row.setMinWidth(40 + position);
                return row;
            }
        });
        ListViewUtils.setListViewHeightByChildren(list);
        // Three rows of 50 plus two dividers of 2 give 154. The width is the widest row, 40 + 2.
        assertEquals(154, list.getLayoutParams().height);
        assertEquals(42, list.getLayoutParams().width);
    }

    @Test
    public void channelFactoryMakesTheTwoBuiltInChannels() {
        assertTrue(ChannelFactory.createFavoriteChannel(null).favorite);
        assertEquals(ChannelFactory.KEY_FAVORITE, ChannelFactory.createFavoriteChannel(null).name);
        assertFalse(ChannelFactory.createRecentlyChannel(null).favorite);
        assertEquals(ChannelFactory.KEY_RECENTLY, ChannelFactory.createRecentlyChannel(null).name);
        // Each call returns a new channel object, not a shared instance.
        assertNotSame(ChannelFactory.createRecentlyChannel(null), ChannelFactory.createRecentlyChannel(null));
    }

    @Test
    public void activityStackFinishesOnlyMainPages() {
        Activity detail = Robolectric.buildActivity(DetailActivity.class).create().get();
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        // DetailActivity is pushed twice to check that a duplicate entry is handled.
        // finishMainActivities must finish it while leaving the plain Activity running, and
        // finishAll must then finish the plain one too.
        ActivityStack.push(detail);
        ActivityStack.push(detail);
        ActivityStack.push(other);
        ActivityStack.finishMainActivities();
        assertTrue(detail.isFinishing());
        assertFalse(other.isFinishing());
        ActivityStack.finishAll();
        assertTrue(other.isFinishing());
        // The stack is static, so the entries are removed to keep them out of later tests.
        ActivityStack.removeActivity(detail);
        ActivityStack.removeActivity(other);
    }

    @Test
    public void broadcastHelperDeliversWithinTheAppUntilUnregistered() {
        List<String> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        };
        // Only actions A and B are registered, so C is ignored. Delivery is posted to the main
        // looper, which is why the test idles it before asserting, and after unregister even A no
        // longer arrives.
        BroadcastHelper.register(new String[]{"A", "B"}, receiver);
        BroadcastHelper.send("B");
        BroadcastHelper.send("C");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("B"), got);
        BroadcastHelper.unregister(receiver);
        BroadcastHelper.send("A");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("B"), got);
    }

    @Test
    public void toastsAndKeepingTheScreenOn() {
        ToastUtils.show("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        ToastUtils.showToast(App.getInstance(), "again");
        assertEquals("again", ShadowToast.getTextOfLatestToast());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ScreenKeepUtils.keepScreenOn(activity);
        // The keep-screen-on bit is tested by masking the window flags, so other flags do not
        // affect the result.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ScreenKeepUtils.allowScreenOff(activity);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
