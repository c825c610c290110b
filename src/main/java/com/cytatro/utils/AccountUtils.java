/*
 * Keeps one signed-in account of ACCOUNT_TYPE in the Android AccountManager, linked to the
 * "account_email" preference. getChosenAccount finds that account by matching its stored e-mail
 * against the preference, and most other methods go through it, turning a missing account into
 * AuthenticatorException or an empty result. The account's user data holds the user as JSON, the
 * e-mail, a synced-once marker and a JSON list of removed ids, and the AccountManager holds its
 * auth token. syncAccount does the same lookup statically, and getChosenOrStubAccount falls back
 * to a "stub" account.
 */
package com.cytatro.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.core.model.dto.User;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.sync.SyncPreviewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AccountUtils {

    private static final String TAG = AccountUtils.class.getSimpleName();

    public static final String ACCOUNT_TYPE = "com.cytatro.ACCOUNT_TYPE";
    public static final String AUTH_TOKEN_TYPE = "com.cytatro.AUTH_TOKEN_TYPE";
    public static final String EXTRA_USER_DATA = "extra_user_data";
    public static final String EXTRA_USER_EMAIL = "extra_user_email";
    /**
     * Only the presence of this key counts: isSyncedAtLeastOnce tests for a non-null value,
     * whatever it is.
     */
    public static final String EXTRA_SYNCED_ATLEAST_ONCE = "synced_atleast_once_r8";
    public static final String EXTRA_REMOVED_IDS = "removed_ids";

    private Context context;
    private SharedPreferences prefs;
    private AccountManager am;
    private Gson gson;

    public AccountUtils(Context context) {
        this.context = context;
        this.am = AccountManager.get(context);
        this.prefs = context.getSharedPreferences("PREFS",
                Context.MODE_PRIVATE);
        this.gson = ParserUtils.newGson();
    }

    public void addChosenAccount(User user, String token) {
        // Must come before the preference is written below, because clearAccounts removes
        // "account_email"; it also leaves no other account of this type behind.
        clearAccounts();

        prefs.edit().putString("account_email", user.email).apply();

        final Account acc = new Account(user.name, ACCOUNT_TYPE);
        Bundle b = new Bundle();
        b.putString(EXTRA_USER_DATA, ParserUtils.newGson().toJson(user));
        b.putString(EXTRA_USER_EMAIL, user.email);

        // Returns false when the account could not be added, but the sync settings and the token
        // below are still applied to acc either way.
        boolean result = am.addAccountExplicitly(acc, null, b);

        ContentResolver.setIsSyncable(acc, "com.cytatro", 1);
        ContentResolver.setSyncAutomatically(acc, "com.cytatro", true);
        am.setAuthToken(acc, AUTH_TOKEN_TYPE, token);

        // Only a successful add opens MainActivity with "extra_sync" set; otherwise the generic
        // error toast shows.
        if(result) {
            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("extra_sync", true);
            context.startActivity(i);
        } else
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_LONG).show();
    }

    public Account getChosenAccount() throws AuthenticatorException {
        Account[] accs = am.getAccountsByType(ACCOUNT_TYPE);
        for(Account acc : accs) {
            String email = am.getUserData(acc, EXTRA_USER_EMAIL);
            if(email != null && email.equalsIgnoreCase(prefs.getString("account_email", "")))
                return acc;
        }
        // Thrown both when no account of this type exists and when none carries the preferred
        // e-mail.
        throw new AuthenticatorException();
    }

    /**
     * The signed-in sync account, as the sync jobs look it up (through the account source they are
     * given): the account of ACCOUNT_TYPE whose stored e-mail is the one the settings
     * ("account_email") name, or null when there is none. The settings are their shared
     * preferences, or an object whose public field prefs holds them.
     */
    public static Account syncAccount(AccountManager accountManager, Object settings) {
        // Same matching as getChosenAccount, but it returns null instead of throwing.
        String email = settingsPreferences(settings).getString("account_email", "");
        for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            String accountEmail = accountManager.getUserData(account, EXTRA_USER_EMAIL);
            if (accountEmail != null && accountEmail.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private static SharedPreferences settingsPreferences(Object settings) {
        // A null settings fails this test and then throws NullPointerException at getClass below.
        if (settings instanceof SharedPreferences) {
            return (SharedPreferences) settings;
        }
        try {
            // getField finds only public fields, inherited ones included; a field holding
            // something other than SharedPreferences fails the cast with an uncaught
            // ClassCastException.
            return (SharedPreferences) settings.getClass().getField("prefs").get(settings);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The settings hold no preferences: " + settings, e);
        }
    }

    public void signOut() {
        clearAccounts();
    }

    private void clearAccounts() {
        Account[] accs = am.getAccountsByType(ACCOUNT_TYPE);
        // Removed at once where the platform can, so an account added right after is not removed too.
        for(Account acc : accs)
            if (Build.VERSION.SDK_INT >= 22) am.removeAccountExplicitly(acc);
            else am.removeAccount(acc, null, null);
        // Clearing the preference means getChosenAccount no longer matches the removed account's
        // e-mail.
        prefs.edit().remove("account_email").apply();
    }

    public boolean isLoggedIn() {
        try {
            // The stub account carries no e-mail user data, so it never counts as logged in.
            getChosenAccount();
            return true;
        } catch (AuthenticatorException e) {
            return false;
        }
    }

    public String getToken() throws AuthenticatorException {
        try {
            // Blocks until the token is available; passing true lets the AccountManager post a
            // notification when it needs the user. Cancellation and I/O failure are both turned
            // into AuthenticatorException so callers handle one exception type.
            return am.blockingGetAuthToken(getChosenAccount(),
                    AccountUtils.AUTH_TOKEN_TYPE, true);
        } catch (OperationCanceledException e) {
            throw new AuthenticatorException();
        } catch (IOException e) {
            throw new AuthenticatorException();
        }
    }

    public User getUser() throws AuthenticatorException {
        // Reads the JSON that addChosenAccount stored; when that data is absent, Gson returns null
        // rather than a User.
        User user = ParserUtils.newGson().fromJson(
                am.getUserData(getChosenAccount(), EXTRA_USER_DATA), User.class);
        return user;
    }

    public void requestAuth() {
        final Intent i = new Intent(context, SyncPreviewActivity.class);
        // NEW_TASK is needed because the context may not be an Activity.
        i.setFlags(i.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public boolean isSyncedAtLeastOnce() throws AuthenticatorException {
        String s = am.getUserData(getChosenAccount(), EXTRA_SYNCED_ATLEAST_ONCE);
        return s != null;
    }

    public void setSyncedAtLeastOnce() throws AuthenticatorException {
        am.setUserData(getChosenAccount(), EXTRA_SYNCED_ATLEAST_ONCE, "1");
    }

    public List<Long> getRemovedIds() {
        List<Long> ids;
        Type token = new TypeToken<List<Long>>() {}.getType();
        try {
            final String idsString = am.getUserData(getChosenAccount(), EXTRA_REMOVED_IDS);
            // Stored as a JSON array of longs, so "[3,7]" gives [3, 7]; no stored data or no
            // chosen account gives an empty list.
            ids =  idsString == null ? new ArrayList<Long>() : gson.<List<Long>>fromJson(idsString, token);
        } catch (AuthenticatorException e) {
            ids = new ArrayList<Long>();
        }
        return ids;
    }

    public void addRemovedIds(List<Long> cloudIds) {
        Type token = new TypeToken<List<Long>>() {}.getType();
        try {
            Account acc = getChosenAccount();
            String idsString = am.getUserData(acc, EXTRA_REMOVED_IDS);

            List<Long> ids = idsString == null ? new ArrayList<Long>() : gson.<List<Long>>fromJson(idsString, token);
            // Appended without removing duplicates: stored [3,7] plus [7,9] is saved as [3,7,7,9].
            ids.addAll(cloudIds);
            am.setUserData(acc, EXTRA_REMOVED_IDS, gson.toJson(ids));
        } catch (AuthenticatorException e) {
            // Not logged in anyway
        }
    }

    public void clearRemovedIds() {
        try {
            Account acc = getChosenAccount();
            // Setting null deletes the value, so getRemovedIds then returns an empty list.
            am.setUserData(acc, EXTRA_REMOVED_IDS, null);
        } catch (AuthenticatorException e) {
            // Not logged in anyway
        }
    }

    /**
     * The chosen account, or else the stub account of this type that lets the gift sync run for a
     * user who is not logged in (added on first use); null when neither can be had.
     */
    public Account getChosenOrStubAccount() {
        try {
            return getChosenAccount();
        } catch (AuthenticatorException e) {
            // Account equality compares name and type, so this finds an existing stub added
            // earlier.
            final Account stub = new Account("stub", ACCOUNT_TYPE);
            for (Account acc : am.getAccountsByType(ACCOUNT_TYPE)) {
                if (acc.equals(stub)) {
                    return acc;
                }
            }
            // Added with no password and no user data; null is returned when the add fails.
            return am.addAccountExplicitly(stub, null, null) ? stub : null;
        }
    }
}
