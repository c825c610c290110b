package app.util;

import android.content.res.Resources;

import com.cytatro.R;

/**
 * Text for a span of minutes, as the snooze, in-advance and time filter settings show it: whole
 * days, hours and minutes joined by spaces, leaving out the parts that are zero (90 gives
 * "1 hour 30 minutes", 0 gives "0 minutes").
 */
public final class ShareIntentUtils {

    private ShareIntentUtils() {
    }

    public static String formatDuration(Resources resources, int minutes) {
        int days = minutes / 1440;
        int hours = minutes % 1440 / 60;
        int rest = minutes % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(resources.getQuantityString(R.plurals.x_days, days, days));
        }
        if (hours > 0) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(resources.getQuantityString(R.plurals.x_hours, hours, hours));
        }
        if (rest > 0 || builder.length() == 0) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(resources.getQuantityString(R.plurals.x_minutes, rest, rest));
        }
        return builder.toString();
    }

    public static String formatInterval(Resources resources, int minutes) {
        return formatDuration(resources, minutes);
    }

    public static String formatMinutes(Resources resources, int minutes) {
        return formatDuration(resources, minutes);
    }

    public static String timeFilterLabel(Resources resources, int minutes) {
        return formatDuration(resources, minutes);
    }

    public static String getTimeFilterLabel(Resources resources, int minutes) {
        return formatDuration(resources, minutes);
    }

    public static String getTimeFilterText(Resources resources, int minutes) {
        return formatDuration(resources, minutes);
    }
}
