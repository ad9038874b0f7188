/*
 * Splits a second count into days, hours, minutes and seconds, then picks the shortest pattern
 * whose leading field is nonzero.
 */
package com.prinolix.vodcy.util;

import java.util.Locale;

/**
 * Formats elapsed time in seconds as {@code D:HH:MM:SS},
 * {@code H:MM:SS} or {@code M:SS}.
 */
public class DurationFormatter {

    private DurationFormatter() {
        // utility
    }

    public static String formatElapsed(long secondsRaw) {
        // Negative input is clamped to zero, which gives "0:00".
        long seconds = secondsRaw < 0 ? 0 : secondsRaw;
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // For 90061 seconds this finds 1 day, 1 hour, 1 minute and 1 second, giving "1:01:01:01";
        // only the leading field is left unpadded.
        if (days > 0) {
            return StringFormatter.formatWithLocale(Locale.US, "%d:%02d:%02d:%02d", days, hours, minutes, secs);
        }
        if (hours > 0) {
            return StringFormatter.formatWithLocale(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return StringFormatter.formatWithLocale(Locale.US, "%d:%02d", minutes, secs);
    }

}
