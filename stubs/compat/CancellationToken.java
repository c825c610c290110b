// Stands in for androidx.core.os.CancellationSignal under the name compat.CancellationToken:
// a cancel flag with the framework CancellationSignal that is made for it on first use (the
// caller creates it under the token's lock and cancels it when the token was cancelled first).
package compat;

import android.os.CancellationSignal;

public final class CancellationToken {
    public CancellationSignal signal;
    private boolean canceled;

    public synchronized boolean isCanceled() {
        return canceled;
    }

    /** Marks the token cancelled and cancels its framework signal, if one was made. */
    public void cancel() {
        CancellationSignal current;
        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
            current = signal;
        }
        if (current != null) {
            current.cancel();
        }
    }
}
