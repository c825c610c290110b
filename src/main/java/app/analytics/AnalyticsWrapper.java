package app.analytics;

import android.util.Log;

/**
 * Reports the results that the profile installer hands back. Each result is logged at once, so
 * there is nothing left to flush.
 */
public final class AnalyticsWrapper {
    public static final AnalyticsWrapper INSTANCE = new AnalyticsWrapper();

    private AnalyticsWrapper() {
    }

    public void flushLogs() {
    }

    public void setResult(int code, Object data) {
        Log.d("ProfileInstaller", "result " + code + (data == null ? "" : ": " + data));
    }
}
