/*
 * Hosts a banner ad that loads for one zone and then reloads itself on a timer. init gives the
 * view a fresh random requestId and a new controller, hooks the host activity's lifecycle
 * callbacks, and passes the MRAID event listener to f_2.a under that id. loadAd records the zone,
 * sets hasLoaded and runs a g_2 task on the controller; the task's wrapper listener relays each
 * outcome to the app listener on a new thread, and a load or a transient failure schedules the
 * next refresh. A refresh tears down the listener, callbacks and controller, calls init again and
 * reloads the same zone. pause/resume, the host activity's pause/resume and MRAID events gate
 * refreshing, and destroy ends it for good.
 */
package com.valvonex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import b5.k_2;

import cb.b_2;
import cb.j_2;
import cb.p;
import cb.q_2;
import cb.r_2;
import cb.s;
import cb.t_2;
import cb.u;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import wa.g_2;
import wa.h_2;
import wa.i_2;

import xa.e;
import xa.f_2;

public class ValvonexBanner extends RelativeLayout {
    private static final String LOG_TAG = "ValvonexBanner";

    /**
     * Regenerated by every init call, so each refresh cycle works under a new id and a fresh
     * controller.
     */
    private String requestId = null;
    private i_2 adController;
    /**
     * Remembered by loadAd so that a timer-driven refresh can reload the same zone without the
     * caller.
     */
    private int zoneId = 0;
    /**
     * Default of 30000 ms between refreshes; zero or negative disables refreshing, and positive
     * values below 15000 are raised to 15000 when scheduling.
     */
    private long refreshInterval = 30000L;

    private ValvonexBannerListener adListener = null;

    private Timer refreshTimer = null;
    /**
     * Guards refreshTimer so that cancelling and replacing it happen as one step, whichever thread
     * calls in.
     */
    private final Object refreshTimerLock = new Object();

    /**
     * Guards adController, which loadAd, the refresh task and destroy's posted runnable all read,
     * release or replace.
     */
    private final Object adControllerLock = new Object();

    /**
     * Set by the first accepted loadAd; until then scheduleNextRefresh returns early, so an
     * activity resume before any load schedules nothing.
     */
    private final AtomicBoolean hasLoaded = new AtomicBoolean(false);
    /**
     * Once set by destroy it is never cleared: loadAd rejects with INVALID_STATE and the refresh
     * chain stops.
     */
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);

    private Map<String, Object> localExtras = new HashMap<>();

    /**
     * Set only by pause() and cleared only by resume(); the host activity's pause cancels the
     * timer without touching this flag.
     */
    private final AtomicBoolean isPaused = new AtomicBoolean(false);

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = null;

    /**
     * Holds the rectangle last computed by detectVisibility; it is empty whenever the banner was
     * hidden at that time.
     */
    private Rect lastVisbleRect = new Rect();

    private String requestToken = null;

    public ValvonexBanner(Context context) {
        super(context);
        init();
    }

    public ValvonexBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Maps ad-driven events onto this banner: requests to pause or resume refreshing go to
     * pause()/resume(), and a dismissal by the ad destroys the banner.
     */
    private e mraidEventListener = new e() {
        public void onShouldPauseBannerRefresh() {
            pause();
        }

        public void onShouldResumeBannerRefresh() {
            resume();
        }

        public void onAdDismissedByAd() {
            destroy();
        }
    };

    /**
     * This is used to destroy the refresh timer
     *
     * @return void
     */
    private void destroyRefreshTimer() {
        // Java monitors are reentrant, so this is also safe when scheduleNextRefresh calls it
        // while already holding refreshTimerLock.
        synchronized (refreshTimerLock) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
    }

    /**
     * This is used to detect visibility changes
     *
     * @return void
     */
    private void detectVisibility() {
        // Stays all zeros unless the view is shown and VISIBLE, so a hidden banner reports an
        // empty exposure rather than its last on-screen area.
        Rect currentVisibleRect = new Rect();

        if (isShown() && getVisibility() == View.VISIBLE) {
            getGlobalVisibleRect(currentVisibleRect);
        }

        lastVisbleRect = currentVisibleRect;

        k_2.h0(LOG_TAG, "Exposure change detected: " + currentVisibleRect);

        f_2.d(requestId, currentVisibleRect);
    }

    /**
     * This performs additional initialization and setup.
     *
     * @return void
     */
    private void init() {
        // A new UUID per call means the refresh path, which calls init again, must first remove
        // the listener registered under the old id.
        requestId = UUID.randomUUID().toString();
        adController = new i_2(this, requestId);
        setVerticalScrollBarEnabled(false);

        // Lifecycle callbacks are only possible when the context is an Activity; the same
        // condition is what loadAd requires before loading.
        if (getContext() instanceof Activity) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // Ignore...
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Ignore...
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Callbacks fire for every activity of the application, so each handler acts
                    // only when the event concerns this banner's own activity.
                    if (activity == getContext()) {
                        k_2.h0(LOG_TAG, "Activity resumed.  Resuming banner refresh.");
                        scheduleNextRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Only the timer is cancelled here; isPaused is untouched, so the matching
                    // resume can schedule again.
                    if (activity == getContext()) {
                        k_2.h0(LOG_TAG, "Activity paused.  Pausing banner refresh.");
                        destroyRefreshTimer();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Ignore...
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    // Ignore...
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying with the host activity releases the controller and unregisters
                    // these callbacks, so nothing outlives the activity.
                    if (activity == getContext()) {
                        k_2.h0(LOG_TAG, "Activity destroyed.  Destroying banner.");
                        destroy();
                    }
                }
            };

            ((Activity)getContext()).getApplication().registerActivityLifecycleCallbacks(
                activityLifecycleCallbacks);
        }

        f_2.a(requestId, mraidEventListener);
    }

    /**
     * This is used to schedule the next banner refresh, based on the stored refresh interval.  Note
     * that a minimum of 15 seconds will occur between refreshes.
     *
     * @return void
     */
    private void scheduleNextRefresh() {
        // Cancelling first keeps at most one pending refresh; even the early returns below leave
        // no timer behind.
        destroyRefreshTimer();

        if (refreshInterval <= 0) {
            return;
        }

        if (isPaused.get() || isDestroyed.get() || !hasLoaded.get()) {
            return;
        }

        // Example: an interval of 5000 gives max(5000, 15000) = 15000 ms, while 30000 stays 30000
        // ms.
        long millis = Math.max(refreshInterval, 15000L); // Minimum banner refresh interval

        k_2.h0(LOG_TAG, "Scheduling next banner refresh, in " + millis + " millis");

        synchronized (refreshTimerLock) {
            // Cancelled again under the lock so a timer created by a concurrent call between the
            // first cancel and here is not left running.
            destroyRefreshTimer();
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so the view checks and
                    // teardown are posted to the main looper.
                    Handler h = new Handler(getContext().getMainLooper());

                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // The timer is one-shot; clearing it here lets the next
                            // scheduleNextRefresh start a new one.
                            destroyRefreshTimer();

                            if (isPaused.get()) {
                                return;
                            }

                            // A banner without a parent or not on screen skips this load but keeps
                            // the chain alive by scheduling another attempt.
                            if (getParent() == null) {
                                k_2.L(LOG_TAG, "Banner has not been added to a parent view." +
                                    "  Will skip current refresh and attempt again at next " +
                                    "interval.");
                                scheduleNextRefresh();
                            } else if (getVisibility() != View.VISIBLE || !isShown()) {
                                k_2.L(LOG_TAG, "Banner is not visible on screen.  Will skip " +
                                    "current refresh and attempt again at next interval.");
                                scheduleNextRefresh();
                            } else if (isDestroyed.get()) {
                                k_2.h0(LOG_TAG, "Will not refresh ad because it has already " +
                                    "been destroyed.");
                            } else {
                                // Teardown runs before init: the old listener must be removed
                                // under the old requestId, and the old callbacks unregistered so
                                // init does not leave two sets registered.
                                removeAllViews();

                                f_2.e(requestId, mraidEventListener);

                                if (getContext() instanceof Activity) {
                                    ((Activity)getContext()).getApplication().
                                        unregisterActivityLifecycleCallbacks(
                                            activityLifecycleCallbacks);
                                }

                                activityLifecycleCallbacks = null;

                                synchronized (adControllerLock) {
                                    if (adController != null) {
                                        adController.b();
                                        adController = null;
                                    }
                                }

                                // init makes the new requestId and controller, then loadAd reloads
                                // the stored zone; a successful load schedules the following
                                // refresh.
                                init();
                                loadAd(zoneId);
                            }
                        }
                    });
                }
            }, millis);
        }
    }

    /**
     * This must be called when the banner is no longer being used to allow the SDK to properly
     * clean up all relationships and prevent memory leaks.
     * <p>
     * If you destroy the banner, and wish to re-use it, you will need to create a new banner
     * instance.
     *
     * @return void
     */
    public void destroy() {
        // Set first so a refresh firing meanwhile, or any later loadAd or scheduleNextRefresh,
        // sees the banner as destroyed.
        isDestroyed.set(true);

        k_2.h0(LOG_TAG, "Destroying banner");

        f_2.c(requestId);
        f_2.e(requestId, mraidEventListener);
        mraidEventListener = null;

        destroyRefreshTimer();

        if (getContext() instanceof Activity) {
            ((Activity)getContext()).getApplication().unregisterActivityLifecycleCallbacks(
                activityLifecycleCallbacks);
        }

        activityLifecycleCallbacks = null;

        // View removal and controller release are posted to the main looper because destroy is
        // reachable from lifecycle and MRAID callbacks as well as the app.
        Handler h = new Handler(getContext().getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();

                adListener = null;

                synchronized (adControllerLock) {
                    if (adController != null) {
                        adController.b();
                        adController = null;
                    }
                }

                // The banner also detaches itself from its parent, so the app need not remove it
                // separately.
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup)getParent()).removeView(ValvonexBanner.this);
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * This loads an ad for the specified zone.
     *
     * @param z the target zone for the ad
     *
     * @return void
     */
    public void loadAd(final int z) {
        k_2.h0(LOG_TAG, "Loading banner with zone ID " + z + " and refresh interval " +
            refreshInterval);

        // Both guards report failure through j_2.a with the current listener and return before any
        // state changes.
        if (!(getContext() instanceof Activity)) {
            k_2.i0(LOG_TAG, "Cannot load because context is not of type Activity");
            j_2.a(adListener, this, Reason.INVALID_PARAM);
            return;
        }

        if (isDestroyed.get()) {
            k_2.i0(LOG_TAG, "Cannot load because it has already been destroyed");
            j_2.a(adListener, this, Reason.INVALID_STATE);
            return;
        }

        // Recorded only after the guards pass, so a rejected call leaves the previous zone and
        // hasLoaded untouched.
        zoneId = z;
        hasLoaded.set(true);

        // Held while building and running the task so destroy or a refresh cannot release the
        // controller midway.
        synchronized (adControllerLock) {
            ValvonexBannerListener l = new ValvonexBannerListener() {
                @Override
                public void onAdLoaded(ValvonexBanner banner) {
                    // App callbacks go out on new threads, so the app listener is not invoked on
                    // the thread that reported the event.
                    new Thread(new p(adListener, banner)).start();
                    scheduleNextRefresh();
                }

                @Override
                public void onAdFailed(ValvonexBanner banner, Reason reason) {
                    j_2.a(adListener, banner, reason);

                    // Only these transient failures keep refreshing going; any other reason stops
                    // the cycle until loadAd is called again.
                    if (reason == Reason.NO_FILL
                        || reason == Reason.UNABLE_TO_CONNECT_TO_SERVER
                        || reason == Reason.TIMED_OUT || reason == Reason.THROTTLED) {
                        scheduleNextRefresh();
                    }
                }

                @Override
                public void onAdClicked(ValvonexBanner banner) {
                    new Thread(new q_2(adListener, banner)).start();
                }

                @Override
                public void onAdExpanded(ValvonexBanner banner) {
                    new Thread(new r_2(adListener, banner)).start();
                }

                @Override
                public void onAdCollapsed(ValvonexBanner banner) {
                    new Thread(new s(adListener, banner)).start();
                }

                @Override
                public void onAdVideoStarted(ValvonexBanner banner) {
                    new Thread(new t_2(adListener, banner)).start();
                }

                @Override
                public void onAdVideoCompleted(ValvonexBanner banner) {
                    new Thread(new u(adListener, banner)).start();
                }
            };

            // The controller is null once destroy's posted runnable has released it, and that case
            // is reported as INTERNAL_SDK.
            if (adController != null) {
                // Build and run the banner load task on the ad controller
                adController.d = new g_2(adController, "BannerAdController_loadAd", z,
                    requestToken, localExtras, l);
                h_2 taskListener = new h_2(adController, l);
                adController.d.withTimeout(b_2.f);
                adController.d.withListener(taskListener);
                adController.d.run();
            } else {
                k_2.i0(LOG_TAG, "Cannot load ad because ad controller is null");
                j_2.a(adListener, this, Reason.INTERNAL_SDK);
            }
        }
    }

    /**
     * Pauses any future refreshes that may automatically occur.
     *
     * @return void
     */
    public void pause() {
        // Sets the flag before cancelling, so a timer task already posted to the main looper
        // returns at its isPaused check.
        isPaused.set(true);
        destroyRefreshTimer();
    }

    /**
     * Resumes any future refreshes that may automatically occur.
     *
     * @return void
     */
    public void resume() {
        // Does nothing beyond clearing the flag unless a load has happened and the banner is not
        // destroyed, per scheduleNextRefresh's checks.
        isPaused.set(false);
        scheduleNextRefresh();
    }

    /**
     * This associates a banner ad to a callback parameter
     *
     * @param l a callback parameter
     *
     * @return ValvonexBanner
     */
    public ValvonexBanner setAdListener(ValvonexBannerListener l) {
        adListener = l;
        return this;
    }

    /**
     * Sets (local) ad request data
     *
     * @param data a map that contains request data
     *
     * @return reference to the ValvonexBanner object
     */
    public ValvonexBanner setLocalExtras(final Map<String,Object> data) {
        // A null map keeps the previous extras; a non-null map is stored as given, so later
        // changes by the caller reach subsequent loads.
        if (data != null) {
            localExtras = data;
        }

        return this;
    }

    public void setRequestToken(final String token) {
        // Read by loadAd when it builds the task, so it applies to the next load, including
        // timer-driven refreshes.
        requestToken = token;
    }

    /**
     * This sets the refresh interval, in milliseconds.  When the ad is successfully loaded, the
     * server returns a refresh interval which is used to automatically detect an expired ad and
     * load a new one into the banner view.  If zero or negative, no refresh is scheduled.  Note
     * that refreshes never occur more often than every 15 seconds (15000 milliseconds).
     *
     * @param milliseconds the banner refresh intereval, in milliseconds.
     *
     * @return void
     */
    public void updateRefreshIntervalFromServer(long milliseconds) {
        // Only stored; the new value takes effect the next time scheduleNextRefresh runs.
        refreshInterval = milliseconds;
    }
}
