/*
 * Runs one of two callbacks for the sync preview screen, picked by the case number given to the
 * constructor.
 */
package app.auth;

import android.os.Bundle;

import app.analytics.AnalyticsProvider;

import com.cytatro.ux.sync.SyncAuthActivity;
import com.cytatro.ux.sync.SyncPreviewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SyncPreviewHandler implements wa.l_2 {
    public final int caseId;
    public final SyncPreviewActivity activity;

    public SyncPreviewHandler(SyncPreviewActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final Object g(Object object) {
        switch (caseId) {

            case 0:
                // Case 0 only starts the Lottie view's animation.
                activity.binding.lottieView.playAnimation();
                return kotlin.Unit.INSTANCE;
            // Any case other than 0 passes the event name "SyncPassPreview" to analytics, opens
            // SyncAuthActivity and finishes the preview, so the preview does not stay beneath the
            // sign-in screen.
            default:
                FirebaseAnalytics analytics = AnalyticsProvider.getFirebaseAnalytics();
                analytics.a.b(null, "SyncPassPreview", Bundle.EMPTY, false);
                SyncAuthActivity.companion.start(activity);
                activity.finish();
                return kotlin.Unit.INSTANCE;

        }
    }
}
