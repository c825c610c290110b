/*
 * Injects each notification receiver's fields once, on its first broadcast, through the injector
 * of the application component that matches kind. The volatile flag gives a lock-free fast path,
 * and the lock makes sure only one thread injects.
 */
package receiverbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.di.ApplicationComponentImpl;

import com.cytatro.receiver.NotificationSnoozeReceiver;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the notification receivers: on the first broadcast it fills the receiver's injected
 * fields from the application component. kind names the receiver (0 missed, 1 complete, 2 show,
 * 3 snooze) and picks the component's injector for it.
 */
public abstract class BaseNotificationReceiver extends BroadcastReceiver {
    private final int kind;
    private final Object injectedLock = new Object();
    /**
     * Volatile, so a thread that sees true also sees the injected fields.
     */
    private volatile boolean injected;

    protected BaseNotificationReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (injected) {
            return;
        }
        synchronized (injectedLock) {
            // Checked again, because another thread may have injected while this one waited.
            if (injected) {
                return;
            }
            Object component = ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
            // A kind that does not match the subclass throws ClassCastException; a kind outside 0
            // to 3 injects nothing but still sets the flag.
            if (kind == 3) {
                ((ApplicationComponentImpl) component).injectNotificationSnoozeReceiver((NotificationSnoozeReceiver) this);
            } else if (kind == 2) {
                ((ApplicationComponentImpl) component).injectNotificationReceiver((com.cytatro.receiver.NotificationReceiver) this);
            } else if (kind == 1) {
                ((ApplicationComponentImpl) component).injectNotificationCompleteReceiver((com.cytatro.receiver.NotificationCompleteReceiver) this);
            } else if (kind == 0) {
                ((ApplicationComponentImpl) component).injectMissedNotificationReceiver((com.cytatro.receiver.MissedNotificationReceiver) this);
            }
            injected = true;
        }
    }
}
