/*
 * Runs the app's background sync of bzzz records for the chosen Android account. requestSync asks
 * the system for a sync, expedited and manual when forced; with no chosen account it broadcasts a
 * finished status and can prompt for login instead. onPerformSync, reached from the sync framework
 * or directly through manualSync, marks local rows unsynced where needed, hands upload and
 * download to SyncHelper, then restarts the sync alarms and broadcasts the status. Failures from
 * remote calls or authentication become an error broadcast and are counted in the SyncResult
 * stats.
 */
package com.cytatro.sync;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import com.cytatro.io.HandlerException;
import com.cytatro.io.RemoteExecutor;
import com.cytatro.core.model.dto.User;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.AlarmService;
import com.cytatro.utils.AccountUtils;
import com.cytatro.ux.base.BaseActivity;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private final Context context;

    /**
     * Holds "last_account_email", which lets a later first sync tell whether a different user has
     * logged in.
     */
    private final SharedPreferences prefs;

    /**
     * Replaced by a new helper on every logged-in sync.
     */
    private SyncHelper syncHelper;

    public static void requestSync(Context context, boolean forceRefresh, boolean needToRequestAuth) {
        AccountUtils utils = new AccountUtils(context);

        try {
            Account chosenAccount = utils.getChosenAccount();
            // Throwing here sends the no-account case into the same catch as auth failures, so
            // listeners still get STATUS_FINISHED and no sync is queued.
            if (chosenAccount == null) { throw new AuthenticatorException(); }

            Bundle b = new Bundle();
            // onPerformSync treats a sync as forced only when both flags are set, and only a
            // forced sync skips the visible-activity check.
            if (forceRefresh) {
                b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            }

            // Uses the same authority string that manualSync passes to onPerformSync.
            ContentResolver.requestSync(chosenAccount, "com.cytatro", b);

        } catch (final AuthenticatorException e) {
            SyncHelper.sendStatus(context, SyncHelper.STATUS_FINISHED);
            if (needToRequestAuth) utils.requestAuth();
        }
    }

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
        this.prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        // Both extras are required: a manual sync without the expedited flag counts as not forced.
        boolean forceRefresh = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false)
                && extras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);

        try {
            // While an activity is visible, an unforced sync does no work and sends no RUNNING or
            // FINISHED status. It only queues another unforced sync, which may prompt for login if
            // no account is chosen.
            if (!forceRefresh && BaseActivity.isActivityVisible()) {
                requestSync(context, false, true);
                return;
            }

            AccountUtils accountUtils = new AccountUtils(context);

            SyncHelper.sendStatus(context, SyncHelper.STATUS_RUNNING);

            if (accountUtils.isLoggedIn()) {
                User user = accountUtils.getUser();
                String token = accountUtils.getToken();

                // Until one sync has completed, every row is marked unsynced so that it is sent
                // again. When the stored email differs from the user's, server ids are also
                // cleared, so the rows are posted as new instead of updating the previous user's
                // records.
                if (!accountUtils.isSyncedAtLeastOnce()) {
                    ContentValues cv = new ContentValues();
                    cv.put("synced", false);

                    if (!user.email.equals(prefs.getString("last_account_email", "")))
                        cv.putNull("bzzz_id");

                    context.getContentResolver().update(BzzzContract.Bzzz_.URI_CONTENT, cv, null, null);
                }

                // Dismissed rows are reset to unsynced on every run, so performSync sends their
                // delete request each time. The stored status is matched against the upper-cased
                // enum name.
                ContentValues cv = new ContentValues();
                cv.put("synced", false);
                context.getContentResolver().update(BzzzContract.Bzzz_.URI_CONTENT, cv, "status=?",
                        new String[] { BzzzContract.Bzzz_.Status.DISMISSED.name().toUpperCase() });

                syncHelper = new SyncHelper(context, user, token, accountUtils);
                RemoteExecutor executor = new RemoteExecutor(RequestHelper.getHttpClient(context), context.getContentResolver());
                syncHelper.performSync(executor);
                // Reached only if performSync did not throw, so a failed first sync repeats the
                // reset above on the next run.
                accountUtils.setSyncedAtLeastOnce();

                // Saved only after a successful sync; the check before the first-sync reset reads
                // it.
                prefs.edit().putString("last_account_email", user.email).apply();
            } else {
                // Without a login no data is synced, but alarms are still restarted and FINISHED
                // is still sent.
                accountUtils.requestAuth();
            }

            if (forceRefresh)
                AlarmService.startSyncAlarms(context);
            else
                AlarmService.startSyncAlarms(context, false, false);

            SyncHelper.sendStatus(context, SyncHelper.STATUS_FINISHED);

        } catch (final HandlerException e) {
            SyncHelper.sendStatus(context, SyncHelper.STATUS_ERROR, e.getMessage(), null);
            syncResult.stats.numIoExceptions++;
        } catch (final AuthenticatorException e) {
            SyncHelper.sendStatus(context, SyncHelper.STATUS_ERROR, e.getMessage(), null);
            syncResult.stats.numAuthExceptions++;
        }
    }

    /**
     * Runs one sync at once on the calling thread, as the system's sync would run it with these
     * extras. The adapter reads its settings from "PREFS", the file the given wrapper also uses.
     */
    public static void manualSync(Context context, com.cytatro.utils.Prefs.PrefsWrapper prefsWrapper, Bundle extras,
                                  Account account, ContentProviderClient provider) {
        // The new SyncResult is dropped, so error counts from a manual run reach callers only
        // through the status broadcast.
        new SyncAdapter(context, false).onPerformSync(account, extras, "com.cytatro", provider, new SyncResult());
    }
}
