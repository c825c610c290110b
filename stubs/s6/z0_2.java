// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump, shrunk names kept):
// the consent information: what the last update stored, and the flags and locks of the update and
// retry requests. Ads may be requested once consent is obtained or not required.
package s6;

import android.content.SharedPreferences;

public final class z0_2 {
    /** Where the consent and privacy options statuses are kept. */
    public static final class Store {
        public final SharedPreferences b;

        public Store(SharedPreferences prefs) {
            this.b = prefs;
        }

        public String consentStatus() {
            return b.getString("consent_status", "UNKNOWN");
        }
    }

    public final Store a;
    public final e1_2 b;
    public final p_2 c;
    public final Object d = new Object();
    public final Object e = new Object();
    /** An update has been asked for (guarded by d). */
    public boolean f;
    /** A retry request is in progress (guarded by e). */
    public boolean g;
    public c8.e_2 h;

    public z0_2(Store store, e1_2 requester, p_2 formManager) {
        this.a = store;
        this.b = requester;
        this.c = formManager;
    }

    /** Whether ads may be requested: consent is obtained or not required. */
    public boolean a() {
        String status = a.consentStatus();
        return "OBTAINED".equals(status) || "NOT_REQUIRED".equals(status);
    }

    public boolean canRequestAds() {
        return a();
    }
}
