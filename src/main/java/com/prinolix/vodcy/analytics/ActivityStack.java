/*
 * Keeps a process-wide static list of activities so other code can finish them together, either
 * all of them or only the six screen types listed in finishMainActivities. push and removeActivity
 * maintain the list without duplicates. The finish methods call finish() on tracked activities
 * that are not already finishing and leave the list itself unchanged.
 */
package com.prinolix.vodcy.analytics;

import android.app.Activity;

import com.prinolix.vodcy.mvc.activity.CategoryActivity;
import com.prinolix.vodcy.mvc.activity.DetailActivity;
import com.prinolix.vodcy.mvc.activity.DownloadActivity;
import com.prinolix.vodcy.mvc.activity.PlayerActivity;
import com.prinolix.vodcy.mvc.activity.PlaylistActivity;
import com.prinolix.vodcy.mvc.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {


    /**
     * Not synchronized. Entries leave the list only through removeActivity, never through the
     * finish methods, so a finished activity stays listed until that call.
     */
    private static List<Activity> activities = new ArrayList<>();


    /**
     * Adds the activity if it is not tracked yet.
     */
    public static void push(Activity activity) {
        if (!(activities.contains(activity))) {
            activities.add(activity);
        }
    }

    /**
     * Finishes the activity unless it is already finishing.
     */
    public static void finishActivity(Activity activity) {
        // Checking isFinishing first keeps finish() from being called again on an activity that is
        // already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * finish all
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishMainActivities() {
        // Activities of any other type, such as the one calling this, stay open. The loop itself
        // never modifies the list, because finishing an activity does not remove it here.
        for (Activity activity : activities) {
            if (activity instanceof PlaylistActivity) {
                finishActivity(activity);
            }
            if (activity instanceof DetailActivity) {
                finishActivity(activity);
            }
            if (activity instanceof CategoryActivity) {
                finishActivity(activity);
            }
            if (activity instanceof SearchActivity) {
                finishActivity(activity);
            }
            if (activity instanceof DownloadActivity) {
                finishActivity(activity);
            }
            if (activity instanceof PlayerActivity) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Stops tracking the activity.
     */
    public static void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }

    }
}
