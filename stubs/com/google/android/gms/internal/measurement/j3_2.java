// Stands in for a class that the shrinker merged from several others under the name
// com.google.android.gms.internal.measurement.j3_2. Its users need three of them:
// - h(names...): the option names a JSON reader selects among (a = the names, in order);
// - (AccountManager, settings): e() = the app's signed-in sync account, the account of type
//   com.cytatro.ACCOUNT_TYPE whose stored e-mail is the one the settings ("account_email") name,
//   or null when there is none;
// - any two other values (b, c) that it only holds for its users.
package com.google.android.gms.internal.measurement;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SharedPreferences;

public final class j3_2 {
    static final String ACCOUNT_TYPE = "com.cytatro.ACCOUNT_TYPE";
    static final String EXTRA_USER_EMAIL = "extra_user_email";
    static final String PREF_ACCOUNT_EMAIL = "account_email";

    public final String[] a;
    public final Object b;
    public final Object c;

    private j3_2(String[] names) {
        this.a = names;
        this.b = null;
        this.c = null;
    }

    public j3_2(AccountManager accountManager, Object settings) {
        this.a = null;
        this.b = accountManager;
        this.c = settings;
    }

    public j3_2(Object first, Object second) {
        this.a = null;
        this.b = first;
        this.c = second;
    }

    public static j3_2 h(String... names) {
        return new j3_2(names.clone());
    }

    public final Account e() {
        AccountManager accountManager = (AccountManager) b;
        String email = preferences().getString(PREF_ACCOUNT_EMAIL, "");
        for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            String accountEmail = accountManager.getUserData(account, EXTRA_USER_EMAIL);
            if (accountEmail != null && accountEmail.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /** The settings' shared preferences: the settings object itself, or its public field prefs. */
    private SharedPreferences preferences() {
        if (c instanceof SharedPreferences) {
            return (SharedPreferences) c;
        }
        try {
            return (SharedPreferences) c.getClass().getField("prefs").get(c);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The settings hold no preferences: " + c, e);
        }
    }
}
