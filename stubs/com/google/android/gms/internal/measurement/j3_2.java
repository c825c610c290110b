// Stands in for a class that the shrinker merged from several others under the name
// com.google.android.gms.internal.measurement.j3_2. Its users need three of them:
// - h(names...): the option names a JSON reader selects among (a = the names, in order);
// - (AccountManager, settings): e() = the app's signed-in sync account, which the app's own
//   com.cytatro.utils.AccountUtils.syncAccount looks up; this only hands on to it;
// - any two other values (b, c) that it only holds for its users.
package com.google.android.gms.internal.measurement;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.cytatro.utils.AccountUtils;

public final class j3_2 {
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
        return AccountUtils.syncAccount((AccountManager) b, c);
    }
}
