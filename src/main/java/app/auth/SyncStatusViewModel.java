package app.auth;

import androidx.lifecycle.ViewModel;

/**
 * A preview screen's state: delayedEvent gets one event a short while after the screen opens
 * (see delayedEmitSuspend), which starts its animation.
 */
public class SyncStatusViewModel extends ViewModel {
    public final androidx.lifecycle.e0_2 delayedEvent = new androidx.lifecycle.e0_2();
}
