/*
 * Converts between time units and formats durations, clock times and dates as strings. The
 * duration formatters take seconds or milliseconds and split them with integer division. The date
 * formatters build a new SimpleDateFormat on every call, so no formatter object is shared between
 * threads. The relative helpers compare against System.currentTimeMillis() at the moment of the
 * call.
 */
package com.prinolix.vodcy.util;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Millisecond spans used by the relative-time checks, held as long so day-sized arithmetic
     * stays exact.
     */
    private static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;
    private static final long ONE_DAY_MILLIS = ONE_HOUR_MILLIS * 24;

    /**
     * Only 0 through 9 are padded to two digits: 7 gives "07", 42 stays "42" and -5 stays "-5".
     */
    public static String padInt(int value) {
        if (value >= 0 && value < 10) {
            return "0" + Integer.toString(value);
        } else {
            return value + "";
        }
    }

    public static String padLong(long value) {
        if (value >= 0 && value < 10) {
            return "0" + Long.toString(value);
        } else {
            return value + "";
        }
    }

    /**
     * The input is in seconds. Under 3600 it prints MM:SS, so 3599 gives "59:59"; otherwise it
     * prints HH:MM:SS, so 3725 gives "01:02:05".
     */
    public static String formatDuration(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        String timeStr = "00:00";
        int second = 0;
        int minute = 0;
        int hour = 0;
        if (duration / 60 < 60) {
            second = duration % 60;
            minute = duration / 60;
            timeStr = padInt(minute) + ":" + padInt(second);
        } else {
            hour = duration / 3600;
            // At 100 hours or more, that is 360000 seconds and up, it returns the fixed
            // "99:59:59".
            if (hour > 99) {
                return "99:59:59";
            }
            minute = duration % 3600 / 60;
            // Subtracting the whole hours and minutes leaves the seconds, which equals duration %
            // 60.
            second = duration - hour * 3600 - minute * 60;
            timeStr = padInt(hour) + ":" + padInt(minute) + ":"
                    + padInt(second);
        }
        return timeStr;
    }

    /**
     * The long version of formatDuration, with the same branches and cap.
     */
    public static String formatDurationLong(long duration) {
        if (duration <= 0) {
            return "00:00";
        }
        String timeStr = "00:00";
        long second = 0;
        long minute = 0;
        long hour = 0;
        if (duration / 60 < 60) {
            second = duration % 60;
            minute = duration / 60;
            timeStr = padLong(minute) + ":" + padLong(second);
        } else {
            hour = duration / 3600;
            if (hour > 99) {
                return "99:59:59";
            }
            minute = duration % 3600 / 60;
            second = duration - hour * 3600 - minute * 60;
            timeStr = padLong(hour) + ":" + padLong(minute) + ":"
                    + padLong(second);
        }
        return timeStr;
    }

    /**
     * Despite the name, the input is in milliseconds: 3725000 gives " 1:02:05". %2d pads the hour
     * with a space, not a zero, and hours are not capped.
     */
    @SuppressLint("DefaultLocale")
    public static String formatSeconds(int time) {
        int second = 0;
        int minute = 0;
        int hour = 0;
        String timeStr = null;
        second = time / 1000;
        minute = second / 60;
        hour = minute / 60;
        minute = minute % 60;
        second = second % 60;
        if (hour != 0) {
            timeStr = StringFormatter.format("%2d:%02d:%02d", hour, minute, second);
        } else {
            timeStr = StringFormatter.format("%02d:%02d", minute, second);
        }
        return timeStr;
    }

    /**
     * Same as formatSeconds for a long millisecond count, so 65000 gives "01:05".
     */
    @SuppressLint("DefaultLocale")
    public static String formatMillis(long time) {
        long second = 0;
        long minute = 0;
        long hour = 0;
        String timeStr = null;
        second = time / 1000;
        minute = second / 60;
        hour = minute / 60;
        minute = minute % 60;
        second = second % 60;
        if (hour != 0) {
            timeStr = StringFormatter.format("%2d:%02d:%02d", hour, minute, second);
        } else {
            timeStr = StringFormatter.format("%02d:%02d", minute, second);
        }
        return timeStr;
    }

    public static long hoursToMillis(int hours) {
        // 60L makes the product long, so large hour counts do not wrap around as int.
        return hours * 60L * 60 * 1000;
    }

    public static long hoursToSeconds(int hours) {
        return hours * 60 * 60;
    }

    public static long minutesToMillis(int minutes) {
        return minutes * 60L * 1000;
    }

    public static long minutesToSeconds(int minutes) {
        return minutes * 60;
    }

    /**
     * 将 RFC822 格式的日期转换为 yyyy-MM-dd
     */
    public static String formatRfcDate(String rfcDate) {
        // The pattern has no space after the comma, so the input must follow that layout. The
        // numeric zone in the text fixes the instant parsed.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "EEE,dd MMM yyyy HH:mm:ss Z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("-0500"));
        Date date = null;
        try {
            date = sdf.parse(rfcDate);
            // The output format uses the device's default zone and locale, so the printed day can
            // differ from the day written in the input.
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        } catch (ParseException e1) {
            e1.printStackTrace();
            // A date in another form is returned as it was given.
            return rfcDate;
        }
        return sdf.format(date);
    }

    /**
     * True when time is at most one hour before now. A future time gives a negative difference and
     * is also true.
     */
    public static boolean isWithinLastHour(long time) {
        long now = System.currentTimeMillis();
        long old = now - time;
        return old <= ONE_HOUR_MILLIS;
    }

    public static boolean isWithinLastDay(long time) {
        long now = System.currentTimeMillis();
        long old = now - time;
        return old <= ONE_DAY_MILLIS;
    }

    /**
     * 从现在起到过去的time时间,相隔多少天
     */
    public static int daysSince(long time) {
        long now = System.currentTimeMillis();
        long old = now - time;
        // Counts whole days, truncated: 47 hours ago gives 1, and a future time less than a day
        // ahead gives 0.
        return (int) (old / ONE_DAY_MILLIS);
    }

    public static String formatMonthDayYear(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        return sf.format(new Date(time));
    }

    public static String formatMonthDay(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("MMM d", Locale.ENGLISH);
        return sf.format(new Date(time));
    }

    public static double daysUntil(long time) {
        BigDecimal timeDecimal = new BigDecimal(time);
        BigDecimal now = new BigDecimal(System.currentTimeMillis());

        BigDecimal diff = timeDecimal.subtract(now);

        // Rounds to three decimal places, half up: 36 hours ahead gives 1.5, and past times give
        // negative values.
        return diff.divide(new BigDecimal(ONE_DAY_MILLIS), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String utcNowIso() {
        // The quoted 'Z' is literal text; setting the zone to UTC on the next line makes it
        // accurate.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * This formatter and the ones after it use the device's default zone and locale.
     */
    public static String formatDate(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(new Date(time));
    }

    public static String formatTime(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        return sf.format(new Date(time));
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(new Date(time));
    }

    public static String formatShortDateTime(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
        return sf.format(new Date(time));
    }

    public static String formatCompactDate(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        return sf.format(new Date(time));
    }

    public static String formatUsDate(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("MM/dd/yyyy");
        return sf.format(new Date(time));
    }

    public static String formatDateGmt8(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Uses a fixed GMT+08 zone whatever the device setting, so the date can differ from
        // formatCompactDate for the same instant.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return sdf.format(new Date(time));
    }

    public static long toHours(long time) {
        // Truncates at each step: 5999999 ms gives 1 hour.
        return time / 1000 / 60 / 60;
    }

    public static String formatTimeOfDay(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        // Passes the long straight to format, which accepts a Number, so the output matches
        // formatTime.
        return sf.format(time);
    }

}
