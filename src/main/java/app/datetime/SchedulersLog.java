package app.datetime;

import androidx.work.Logger;

/**
 * The log tag of the code that sets up WorkManager's schedulers.
 */
public final class SchedulersLog {

    public static final String TAG = Logger.tagWithPrefix("Schedulers");

    private SchedulersLog() {
    }
}
