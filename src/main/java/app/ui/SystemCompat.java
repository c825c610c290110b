/*
 * Static helpers around platform APIs. They cover receiver registration with different flags and
 * permissions, a sticky broadcast lookup, lookup and creation of a notification channel with one
 * fixed id, setting the color mode on a Configuration, and asking the keyguard to dismiss.
 */
package app.ui;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import android.content.BroadcastReceiver;
import app.receiver.DateChangeReceiver;
import com.cytatro.BZApplication;
import com.cytatro.ux.ActivatedActivity;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.CompletedActivity;
import com.cytatro.ux.MainActivity;

public abstract class SystemCompat {

    public static void setColorMode(Configuration c, int mode) {
        c.colorMode = mode;
    }

    public static void registerBillingReceiver(
        Context c, BroadcastReceiver r, IntentFilter f, int flags) {
        // Only senders holding this permission can deliver broadcasts to the receiver; the null
        // scheduler runs onReceive on the main thread.
        c.registerReceiver(r, f, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
            null, flags);
    }

    public static void registerAppReceiver(BZApplication a, BroadcastReceiver r,
                                           IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver, not only the app's
        // own.
        a.registerReceiver(r, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerMainReceiver(MainActivity a,
                                            DateChangeReceiver r, IntentFilter filter) {
        a.registerReceiver(r, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerCompletedReceiver(CompletedActivity a,
                                                 DateChangeReceiver r, IntentFilter filter) {
        a.registerReceiver(r, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerCalendarReceiver(CalendarDayActivity a,
                                                DateChangeReceiver r, IntentFilter filter) {
        a.registerReceiver(r, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerReceiverCompat(Context c, BroadcastReceiver r,
                                              IntentFilter filter, int flags) {
        c.registerReceiver(r, filter, flags);
    }

    public static Intent registerStickyReceiver(Context c,
                                                IntentFilter f) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // intent matching the filter, or null if there is none.
        return c.registerReceiver(null, f, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager m) {
        // Returns null when no channel with this id has been created yet.
        return m.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String channelName) {
        // Building the channel does not register it; it takes effect only once passed to
        // NotificationManager.createNotificationChannel. It uses the same id that
        // getAvailabilityChannel reads.
        return new NotificationChannel("com.google.android.gms.availability", channelName,
            NotificationManager.IMPORTANCE_HIGH);
    }

    public static void dismissKeyguard(KeyguardManager km,
                                       ActivatedActivity activity) {
        // With the null callback, the caller is not told whether the dismissal succeeded.
        km.requestDismissKeyguard(activity,null);
    }
}
