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
 * 3 snooze); the component has an injector for the snooze receiver only.
 */
public abstract class BaseNotificationReceiver extends BroadcastReceiver {
    private final int kind;
    private final Object injectedLock = new Object();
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
            if (injected) {
                return;
            }
            Object component = ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
            if (kind == 3) {
                ((ApplicationComponentImpl) component).injectNotificationSnoozeReceiver((NotificationSnoozeReceiver) this);
            }
            injected = true;
        }
    }
}
