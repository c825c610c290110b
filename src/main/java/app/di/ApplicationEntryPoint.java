package app.di;

/**
 * Entry point to the application component.
 */
public interface ApplicationEntryPoint extends ApplicationComponent {

    /** A new fetcher of the signed-in account's data, which also starts the reminders' sync. */
    app.sync.SyncFetcher createSyncManager();
}
