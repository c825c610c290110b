package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Builds the app's notification channels (API 26 and later): alerting channels ring at high
 * importance, quiet ones (loading, permanent, silent) at low importance.
 */
public final class ChannelFactory {

    private ChannelFactory() {
    }

    /** Called before each channel is built; there is nothing to set up. */
    public static void prepare() {
    }

    public static NotificationChannel createAlerting(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createQuiet(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** Lights and vibration on. */
    public static void enableAlerts(NotificationChannel channel) {
        channel.enableLights(true);
        channel.enableVibration(true);
    }

    /** Lights and vibration off. */
    public static void disableAlerts(NotificationChannel channel) {
        channel.enableLights(false);
        channel.enableVibration(false);
    }

    /** The launcher icon shows a badge for this channel's notifications. */
    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    /** Finishes a channel whose notifications only inform: no badge. */
    public static void finish(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
