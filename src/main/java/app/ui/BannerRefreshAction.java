/*
 * Turns each value from a flow collector into a per-screen action chosen by kind. Kinds 0 and 1
 * call updateVisibility(true) on the banner view in the calendar day or main screen's binding. Any
 * other kind runs the consent flow for the about screen. l ignores the emitted Unit and delegates
 * to showBanner, which does all the work on the activity stored at construction. The kind must
 * match the activity's class, because showBanner casts the activity to the screen type for that
 * kind.
 */
package app.ui;

import android.util.Log;

import com.cytatro.ui.banner.BannerView;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.settings.SettingsAboutActivity;

import app.decor.BaseThemedActivity;
import app.settings.ErrorToastListener;
import app.ui.binding.CalendarDayBinding;
import app.ui.binding.MainActivityBinding;

/**
 * Collects emitted events: refreshes the banner on the calendar day and main screens,
 * and opens the privacy options form on the about screen.
 */
public final class BannerRefreshAction implements jb.i_2 {
    /**
     * Selects the branch: 0 means calendar day, 1 means main, and any other value means the about
     * screen. A kind paired with the wrong activity type fails with ClassCastException in
     * showBanner.
     */
    public final int kind;

    public BannerRefreshAction(BaseThemedActivity baseThemedActivity, int kind) {
        this.kind = kind;
        this.activity = baseThemedActivity;
    }
    
    /**
     * The screen the action runs against. It is held for the life of this object and cast afresh
     * on every call.
     */
    public final BaseThemedActivity activity;

    /**
     * Every branch casts the value to Unit and calls showBanner, so the kind affects only what
     * showBanner does. A non-null value of another type throws ClassCastException. The
     * continuation is never used, so the call completes without suspending.
     */
    @Override
    public final Object l(Object obj, oa.d_2 continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                kotlin.Unit unit2 = (kotlin.Unit) obj;
                showBanner();
                return unit;
            case 1:
                kotlin.Unit unit3 = (kotlin.Unit) obj;
                showBanner();
                return unit;
            default:
                kotlin.Unit unit4 = (kotlin.Unit) obj;
                showBanner();
                return unit;
        }
    }

    public final kotlin.Unit showBanner() {
        int kind = this.kind;
        BaseThemedActivity baseThemedActivity = this.activity;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                CalendarDayBinding calendarDayBinding = ((CalendarDayActivity) baseThemedActivity).binding;
                // A null binding stops the method here: after the call, throw null raises a
                // NullPointerException, so updateVisibility is never reached.
                if (calendarDayBinding == null) {
                    ma.d_2.E("binding");
                    throw null;
                }
                int unused = BannerView.DEFAULT_STATE;
                // Passes true to the calendar day banner; the main screen branch makes the
                // identical call on its own binding.
                calendarDayBinding.bannerView.updateVisibility(true);
                return unit;
            case 1:
                MainActivityBinding mainActivityBinding = ((MainActivity) baseThemedActivity).binding;
                if (mainActivityBinding == null) {
                    ma.d_2.E("binding");
                    throw null;
                }
                int unused2 = BannerView.DEFAULT_STATE;
                mainActivityBinding.bannerView.updateVisibility(true);
                return unit;
            default:
                // Shows the privacy options form, retrying the consent info request while it is still required
                SettingsAboutActivity settingsAboutActivity = (SettingsAboutActivity) baseThemedActivity;
                // The same listener is handed to every posted callback and to the shown form, so
                // each outcome path reports through one object.
                ErrorToastListener listener = new ErrorToastListener(settingsAboutActivity);
                s6.p_2 consentManager = (s6.p_2) ((s6.v0_2) s6.c_2.c(settingsAboutActivity).f).zza_3();
                consentManager.getClass();
                s6.e0_2.a();
                s6.z0_2 consentInfo = (s6.z0_2) ((s6.v0_2) s6.c_2.c(settingsAboutActivity).l).zza_3();
                // With no consentInfo, the only effect is posting the listener callback with
                // variant 0; no status is read and no form is shown.
                if (consentInfo == null) {
                    s6.e0_2.a.post(new s6.n_2(listener, 0));
                } else {
                    // A pending form request skips the status check and retry entirely and goes
                    // straight to the form block below.
                    boolean formRequestPending = consentInfo.c.c.get() != null;
                    c8.d_2 notRequired = c8.d_2.NOT_REQUIRED;
                    if (!formRequestPending) {
                        boolean updateCalled;
                        synchronized (consentInfo.d) {
                            updateCalled = consentInfo.f;
                        }
                        // The status is UNKNOWN until update has been called, then the stored
                        // preference string. valueOf throws IllegalArgumentException for a stored
                        // name that is not a constant of the enum.
                        if ((!updateCalled ? c8.d_2.UNKNOWN
                                : c8.d_2.valueOf(consentInfo.a.b.getString("privacy_options_requirement_status", "UNKNOWN")))
                                != notRequired) {
                            // Example: no pending request and update not yet called gives UNKNOWN,
                            // which is not NOT_REQUIRED. Variant 1 is posted,
                            // updateCalledBeforeRetry is false, and the warning logs
                            // consentInfoUpdateHasBeenCalled=false. No form is shown on this path.
                            s6.e0_2.a.post(new s6.n_2(listener, 1));
                            boolean updateCalledBeforeRetry;
                            synchronized (consentInfo.d) {
                                updateCalledBeforeRetry = consentInfo.f;
                            }
                            if (updateCalledBeforeRetry) {
                                boolean retryInProgress;
                                synchronized (consentInfo.e) {
                                    retryInProgress = consentInfo.g;
                                }
                                // The flag is set before the request is queued, so a later call
                                // that finds it set logs instead of queuing a second retry.
                                if (!retryInProgress) {
                                    synchronized (consentInfo.e) {
                                        consentInfo.g = true;
                                    }
                                    c8.e_2 requestParameters = consentInfo.h;
                                    s6.y0_2 successListener = new s6.y0_2(consentInfo);
                                    s6.m_2 failureListener = new s6.m_2(consentInfo);
                                    s6.e1_2 requester = consentInfo.b;
                                    requester.getClass();
                                    s6.d1_2 retryRequest = new s6.d1_2(requester, settingsAboutActivity, requestParameters, successListener, failureListener);
                                    // Queues the retry on the requester's executor and returns
                                    // immediately. Its result goes to the success or failure
                                    // listener built from consentInfo, not to the UI listener.
                                    requester.c.execute(retryRequest);
                                    return unit;
                                }
                            }
                            // Both flags are read again just for the log line, so the message
                            // shows their values at logging time.
                            boolean updateCalledForLog;
                            synchronized (consentInfo.d) {
                                updateCalledForLog = consentInfo.f;
                            }
                            boolean retryInProgressForLog;
                            synchronized (consentInfo.e) {
                                retryInProgressForLog = consentInfo.g;
                            }
                            Log.w("UserMessagingPlatform",
                                    "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalledForLog
                                    + ", retryRequestIsInProgress=" + retryInProgressForLog);
                            return unit;
                        }
                    }
                    boolean updateCalledForForm;
                    synchronized (consentInfo.d) {
                        updateCalledForForm = consentInfo.f;
                    }
                    // The status is read again here because this block is also reached when a
                    // request was pending. NOT_REQUIRED posts variant 2 and shows nothing.
                    if ((!updateCalledForForm ? c8.d_2.UNKNOWN
                            : c8.d_2.valueOf(consentInfo.a.b.getString("privacy_options_requirement_status", "UNKNOWN")))
                            == notRequired) {
                        s6.e0_2.a.post(new s6.n_2(listener, 2));
                    } else {
                        // A missing form posts variant 3. Otherwise the form is shown with the
                        // same listener.
                        s6.k_2 form = (s6.k_2) consentManager.d.get();
                        if (form == null) {
                            s6.e0_2.a.post(new s6.n_2(listener, 3));
                        } else {
                            form.a(settingsAboutActivity, listener);
                            // Queued on consentManager's executor only after the form's show call
                            // has been made.
                            androidx.activity.j_2 releaseTask = new androidx.activity.j_2(consentManager, 25);
                            consentManager.b.execute(releaseTask);
                        }
                    }
                }
                return unit;
        }
    }
}
