/*
 * Shows an ad renderer full screen after it has been handed over through the g_2 cache. onCreate
 * stores the activity under fullScreenActivityCacheKey, takes the renderer out under its own key,
 * builds a grey full-screen layout with a close button for some renderer types, subscribes to
 * renderer events and starts the renderer; a show event then adds the renderer's view.
 * cancelActivity is the teardown path, reached from the close button, back press, renderer close
 * events, MRAID dismissal and a return after pausing. Pausing releases the renderer after 100 ms
 * and sets isAdDestroyed, so a later resume dismisses instead of redisplaying.
 */
package com.valvonex.sdk;

import a4.f0_2;

import ab.h_2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.v0_2;

import b5.k_2;

import cb.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import wa.c_2;
import wa.d_2;
import wa.n_2;

import xa.b_2;
import xa.e;
import xa.f_2;

public class ValvonexFullScreenActivity extends Activity {
    private static final String LOG_TAG = "ValvonexFullScreenActivity";

    private String requestId = null;
    private c_2 adRenderer = null;

    private RelativeLayout contentView = null;

    /**
     * Key under which onCreate stores this activity in g_2.a; cancelActivity removes that entry.
     */
    private String fullScreenActivityCacheKey = null;

    private Button closeButton = null;

    /**
     * Set in onPause and never cleared, so any resume after a pause dismisses the ad.
     */
    private AtomicBoolean isAdDestroyed = new AtomicBoolean(false);

    public void cancelActivity() {
        // Teardown is posted to the main looper because it is reached from renderer event
        // callbacks and the onCreate catch block as well as UI events.
        Handler h = new Handler(Looper.getMainLooper());

        h.post(new Runnable() {
            @Override
            public void run() {
                f_2.e(requestId, mraidEventListener);

                g_2.b(fullScreenActivityCacheKey);

                if (h_2.c(requestId) != null) {
                    h_2.i(requestId, closeButton);
                }

                // Nulling contentView makes a show-event runnable that runs later skip adding the
                // ad view.
                if (contentView != null) {
                    contentView.removeAllViews();
                    contentView = null;
                }

                // The renderer is released and nulled here, so the delayed release posted by
                // onPause finds null and does nothing.
                if (adRenderer != null) {
                    adRenderer.a();
                    adRenderer = null;
                }

                finish();
            }
        });
    }

    public void dismissAd(View v) {
        // The View argument is not read, which is why onBackPressed can pass null.
        if (adRenderer != null) {
            adRenderer.dismiss();
        }

        cancelActivity();
    }

    /**
     * Lets the ad itself close this activity or change its allowed orientation through the MRAID
     * event channel.
     */
    private e mraidEventListener = new e() {
        public void onAdDismissedByAd() {
            cancelActivity();
        }

        public void onOrientationRulesChanged(boolean allowOrientationChange, String forceOrientation) {
            setOrientationRules(allowOrientationChange, forceOrientation);
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismissAd(null);
    }

    /**
     * Sets up the full screen view for the cached ad renderer and starts it.
     *
     * @param savedInstanceState a bundle containing instance data
     *
     * @return void
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            boolean suppressCloseButton = false;

            requestId = getIntent().getStringExtra("requestId");
            String adRendererCacheKey = getIntent().getStringExtra("rendererCacheKey");
            fullScreenActivityCacheKey = getIntent().getStringExtra("fullScreenActivityCacheKey");

            // The map is locked while this activity is stored, so other code locking g_2.a sees
            // the entry fully put.
            synchronized (g_2.a) {
                ((HashMap) g_2.a).put(fullScreenActivityCacheKey, this);
            }

            // The renderer entry is removed right after being read, so the cache keeps no
            // reference once this activity owns it.
            adRenderer = (c_2) g_2.a(adRendererCacheKey);
            g_2.b(adRendererCacheKey);

            suppressCloseButton = getIntent().getBooleanExtra("suppressCloseButton", false);

            contentView = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(layoutParams);
            contentView.setBackgroundColor(0xff222222); // Opaque grey
            setContentView(contentView);

            /*
             * Only display the correspondent video close button if the following
             * is used:
             * a.- Interstitial            (always)
             * b.- Expanded video          (if not suppressed)
             */
            if (adRenderer instanceof b_2 ||
                    (adRenderer instanceof n_2 && !suppressCloseButton)) {
                closeButton = (Button) LayoutInflater.from(this).inflate(R.layout.close_button,
                    contentView, false);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissAd(view);
                    }
                });

                // Inflating with contentView as the parent but not attached gives the button
                // RelativeLayout parameters, so this cast and the alignment rules work.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                contentView.addView(closeButton);
            }

            adRenderer.c(new wa.e() {
                @Override
                public void onEvent(final d_2 event) {
                    k_2.h0(LOG_TAG, "Renderer onEvent() called, with event type " +
                        f0_2.I(event.a));

                    // Values 1, 3 and 9 end the activity, 2 displays the renderer's view, and any
                    // other value is ignored.
                    switch (v0_2.d(event.a)) {
                        case 1:
                        case 3:
                        case 9:
                            cancelActivity();
                            break;
                        case 2:
                            final View adView = adRenderer.getView();

                            if (adView == null) {
                                k_2.i0(LOG_TAG, "Cannot show interstitial because ad view is " +
                                    "null");
                                cancelActivity();
                            } else {
                                // *********************************************************************
                                // This must be run on the UI thread or certain components (like the
                                // controls) cannot initialize.
                                // *********************************************************************
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked because cancelActivity may already have nulled
                                        // contentView before this runnable runs.
                                        if (contentView != null) {
                                            contentView.addView(adView);
                                        }

                                        if (closeButton != null) {
                                            // The ad view is added after the button, so without
                                            // this it would draw over the button and hide it.
                                            closeButton.bringToFront();

                                            if (h_2.c(requestId) != null) {
                                                h_2.h(requestId, closeButton);
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                    }
                }
            });

            f_2.a(requestId, mraidEventListener);

            // Started only after the event listener and the MRAID listener are in place, so events
            // raised by starting are handled.
            adRenderer.start();
        } catch (Exception e) {
            // Any failure during setup, such as a missing renderer or layout error, ends the
            // activity through the normal teardown.
            k_2.z(LOG_TAG, "Exception creating interstitial activity: " + e.toString());
            cancelActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners registered under this requestId are told the activity is leaving the stack;
        // onResume sends the matching push.
        ArrayList<e> listeners = f_2.b(requestId);

        for (e listener : listeners) {
            listener.onActivityStackPop(this);
        }

        isAdDestroyed.set(true);

        // Release the renderer shortly after pausing
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // adRenderer is checked because cancelActivity, posted to the same main looper,
                // may have released and nulled it before this runs.
                if (adRenderer != null) {
                    adRenderer.b();
                }
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();

        ArrayList<e> listeners = f_2.b(requestId);

        for (e listener : listeners) {
            listener.onActivityStackPush(this);
        }

        // Dismiss the ad when coming back after a pause
        if (isAdDestroyed.get()) {
            dismissAd(null);
        }
    }

    /**
     * This sets the requested orientation for the video or ad that is about to be displayed
     *
     * @param allowOrientationChange to allow or disallow orientation change
     * @param forceOrientation the orientation that we want the video to be set
     *
     * @return void
     */
    public void setOrientationRules(boolean allowOrientationChange, String forceOrientation) {
        // Allowing orientation change clears any forced orientation; otherwise forceOrientation
        // decides.
        if (allowOrientationChange) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            switch (forceOrientation) {
                case "portrait":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case "landscape":
                    // Keep the reverse landscape orientation if it is already requested
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                // Any other value, such as "none", lifts the restriction just as
                // allowOrientationChange does.
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
            }
        }
    }


}
