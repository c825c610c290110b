// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the CCPA (IAB US privacy) string that a consent tool leaves in the default shared preferences.
package k7;

import android.content.Context;
import android.preference.PreferenceManager;

public final class e {
    private e() {
    }

    public static String K(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString("IABUSPrivacy_String", "");
    }
}
