/*
 * Handles both buttons of a rate banner: kind 0 dismisses it, any other kind leads to an in-app
 * Play review. Both paths log an analytics event, store "rated" as true in the banner's
 * SettingsPrefs and broadcast the rescheduled action to the app's own package. The dismiss path
 * then hides the banner. The review path starts a Play Core review request only when the banner
 * sits in an Activity, and hands the resulting task to ReviewCompleteListener, which launches the
 * review flow if a ReviewInfo arrives.
 */
package app.banner;

import a8.h_2;
import a8.j_2;

import app.analytics.AnalyticsProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cytatro.ui.banner.RateBannerView;
import com.google.android.play.core.review.ReviewException;

import k5.k_2;

import app.settings2.SettingsPrefs;

import z6.i_2;
import z6.o_2;

public final class RateBannerClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;

    public final RateBannerView bannerView;

    public RateBannerClickListener(Context context, RateBannerView rateBannerView, int kind) {
        this.kind = kind;
        this.context = context;
        this.bannerView = rateBannerView;
    }

    @Override
    public final void onClick(View view) {
        Object hostActivity;
        int kind = this.kind;
        RateBannerView rateBannerView = this.bannerView;
        Context context = this.context;
        switch (kind) {
            case 0:
                if (context instanceof Activity) {
                    // Analytics is logged only when the listener's context is an Activity; the
                    // prefs write and broadcast below happen regardless.
                    AnalyticsProvider.getAnalytics().a.b(null, "SHIELD_RATE_DISMISSED", Bundle.EMPTY, false);
                }
                SettingsPrefs settingsPrefs = rateBannerView.prefsManager;
                SharedPreferences.Editor edit = settingsPrefs.prefs.edit();
                edit.putBoolean("rated", true);
                // apply() updates the in-memory prefs at once and writes to disk in the
                // background, so readers of "rated" see it before the broadcast below.
                edit.apply();
                Intent intent = new Intent("com.cytatro.action_rescheduled");
                // setPackage restricts delivery to receivers inside this app package.
                intent.setPackage("com.cytatro");
                rateBannerView.getContext().sendBroadcast(intent);
                // 8 is View.GONE, so the banner also stops taking layout space.
                rateBannerView.setVisibility(8);
                return;
            default:
                if (context instanceof Activity) {
                    AnalyticsProvider.getAnalytics().a.b(null, "SHIELD_RATE_GO_TO_PLAY_STORE", Bundle.EMPTY, false);
                }
                SettingsPrefs settingsPrefs2 = rateBannerView.prefsManager;
                SharedPreferences.Editor edit2 = settingsPrefs2.prefs.edit();
                edit2.putBoolean("rated", true);
                edit2.apply();
                Intent intent2 = new Intent("com.cytatro.action_rescheduled");
                intent2.setPackage("com.cytatro");
                rateBannerView.getContext().sendBroadcast(intent2);
                Context context2 = rateBannerView.getContext();
                // The banner's own context decides here, not the listener's context; without an
                // Activity the review request is skipped entirely.
                if (context2 instanceof Activity) {
                    hostActivity = (Activity) context2;
                } else {
                    hostActivity = null;
                }
                Activity activity = (Activity) hostActivity;
                if (activity != null) {
                    Context applicationContext = activity.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = activity;
                    }
                    // Request the in-app review flow; once it completes the flow is launched
                    z7.a_2 reviewService = new com.google.android.play.core.review.b_2(new z7.a_2(applicationContext)).a;
                    e3.a_2 logger = z7.a_2.c;
                    logger.a("requestInAppReview (%s)", new Object[] {reviewService.b});
                    o_2 task;
                    // A null connection means the Play Store could not be reached, so instead of
                    // contacting the service the task is built around a ReviewException with
                    // PLAY_STORE_NOT_FOUND.
                    if (reviewService.a == null) {
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", e3.a_2.b(logger.a, "Play Store app is either not installed or not the official version", new Object[0]));
                        }
                        task = k_2.g(new ReviewException(com.google.android.play.core.review.model.ReviewErrorCode.PLAY_STORE_NOT_FOUND));
                    } else {
                        i_2 source = new i_2();
                        j_2 connection = reviewService.a;
                        h_2 request = new h_2(reviewService, source, source, 2);
                        synchronized (connection.f) {
                            // The source is added to the connection's collection e and given a
                            // completion callback while holding the connection lock f, so it is
                            // registered before the request can run.
                            connection.e.add(source);
                            source.a.k(new h6.j_2(connection, source, 1));
                        }
                        synchronized (connection.f) {
                            // The counter is incremented on every request; only a value already
                            // above zero, such as 1 on a second request, logs the "Already
                            // connected" message.
                            if (connection.k.getAndIncrement() > 0) {
                                e3.a_2 connectionLogger = connection.b;
                                if (Log.isLoggable("PlayCore", 3)) {
                                    Log.d("PlayCore", e3.a_2.b(connectionLogger.a, "Already connected to the service.", new Object[0]));
                                }
                            }
                        }
                        // The request is posted through connection.a(), and the click returns
                        // without waiting; the source's task is what completes later.
                        connection.a().post(new h_2(connection, source, request, 0));
                        task = source.a;
                    }
                    // The listener keeps the activity only weakly, so a slow review request does
                    // not hold a finished activity in memory.
                    task.k(new ReviewCompleteListener(activity));
                }
                return;
        }
    }
}
