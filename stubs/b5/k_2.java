// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// its log helpers, and the privacy signals (IAB TCF and GDPR) that the app's consent tool leaves in
// the default shared preferences.
package b5;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public final class k_2 {
    private k_2() {
    }

    public static void J(String tag, String message) {
        Log.v(tag, message);
    }

    public static void h0(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.d(tag, message);
    }

    public static void L(String tag, String message) {
        Log.i(tag, message);
    }

    public static void i0(String tag, String message) {
        Log.w(tag, message);
    }

    public static void z(String tag, String message) {
        Log.e(tag, message);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** 1 when a consent tool (CMP) has stored its id, else 0. */
    public static int C(Context context) {
        return prefs(context).contains("IABTCF_CmpSdkID") ? 1 : 0;
    }

    /** The consent tool's version, or 0. */
    public static int H(Context context) {
        try {
            return prefs(context).getInt("IABTCF_CmpSdkVersion", 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    /** 1 when GDPR applies, 0 when not, -1 when unknown. */
    public static int F(Context context) {
        try {
            return prefs(context).getInt("IABTCF_gdprApplies", -1);
        } catch (ClassCastException e) {
            String value = prefs(context).getString("IABTCF_gdprApplies", null);
            return value == null ? -1 : ("1".equals(value) ? 1 : 0);
        }
    }

    /** The TCF consent string, or "". */
    public static String D(Context context) {
        return prefs(context).getString("IABTCF_TCString", "");
    }
}
