package app.reminder.data;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The application context and the immediate main-thread dispatcher, as the DI graph hands them to
 * code that updates views from stored data.
 */
public final class LocalStore {
    public final Context context;
    public final CoroutineDispatcher mainDispatcher;

    public LocalStore(Context context, CoroutineDispatcher mainDispatcher) {
        this.context = context;
        this.mainDispatcher = mainDispatcher;
    }
}
