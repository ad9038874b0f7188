package com.prinolix.vodcy.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Number of the current day, counted in whole days since 1970-01-01 UTC. It names the folder of
 * that day's texts.
 */
public class DayCalculator {

    public static long calculate(Context context) {
        return System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
    }
}
