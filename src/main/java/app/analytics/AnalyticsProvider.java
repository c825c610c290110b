package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

/**
 * The app's one analytics instance, the one {@code Firebase.analytics} gives. The callers reach
 * it under these four names.
 */
public final class AnalyticsProvider {
    private AnalyticsProvider() {
    }

    public static FirebaseAnalytics get() {
        return AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }

    public static FirebaseAnalytics getAnalytics() {
        return get();
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return get();
    }

    public static FirebaseAnalytics analytics() {
        return get();
    }
}
