/*
 * Card that asks the user to +1 the app on Google Play, made visible by init and sync only when
 * every isAvailable condition holds. init inflates the layout into the card, points the +1 button
 * at the app's Play Store page and wires the cancel button, then sets visibility from isAvailable.
 * Pressing cancel stores the plused flag, which keeps isAvailable false afterwards, then
 * broadcasts a reschedule action and hides the card. The one Prefs wrapper is read by init, the
 * click handler and sync.
 */
package com.cytatro.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusOneButton;

public class PlusCardView extends CardView {
    private static final String TAG = PlusCardView.class.getSimpleName();
    /**
     * Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000, which still fits in int
     * arithmetic before it is widened to long.
     */
    private static final long DELAY = 1000*60*60*24*7;

    private Prefs.PrefsWrapper prefsWrapper;

    private Button cancelBtn;
    private PlusOneButton plusBtn;

    public PlusCardView(Context context) {
        super(context);
        init(context);
    }

    public PlusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_ads_plus, this, true);

        cancelBtn = (Button) findViewById(R.id.btn1);
        plusBtn = (PlusOneButton) findViewById(R.id.btn2);

        // The target is this app's own Play Store page, built from the package name, and 777 is
        // passed as the activity request code.
        plusBtn.initialize("https://play.google.com/store/apps/details?id=" + getContext().getPackageName(), 777);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracking needs an Activity, so with any other context the event is skipped but
                // the card is still dismissed.
                if(context instanceof Activity) {
                    GaiUtils.trackEvent((Activity) context, "Пользователь нажал, что он не будет плюсовать приложение");
                }
                // Once plused is set, isAvailable returns false, so neither sync nor a later init
                // brings the card back.
                PlusCardView.this.prefsWrapper.setPlused(true);
                PlusCardView.this.sendRescheduledIntent();
                PlusCardView.this.setVisibility(View.GONE);
            }
        });

        // Created after the listener is attached but before the visibility check below, which
        // needs it; the listener reads it only on a click, after init has finished.
        prefsWrapper = new Prefs.PrefsWrapper(context);
        setVisibility(isAvailable(context, prefsWrapper) ? View.VISIBLE : View.GONE);
    }

    private void sendRescheduledIntent() {
        Intent bzzzIntent = new Intent("com.cytatro.action_rescheduled");
        getContext().sendBroadcast(bzzzIntent);
    }

    /**
     * True only when the install date is over seven days old, the native ad card would not show,
     * the user has not plused or declined, the first bzzz has been set, and Play Services reports
     * SUCCESS; evaluation stops at the first false term.
     */
    static boolean isAvailable(Context context, Prefs.PrefsWrapper prefsWrapper) {
        return prefsWrapper.getInstallDate().plus(DELAY).isBeforeNow() &&
                !NativeAdCardView.shouldShow(context, new Prefs.Settings(context)) &&
                !prefsWrapper.getPlused() &&
                prefsWrapper.getFirstBzzzSet() &&
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Re-runs the check against current preferences so the card can appear or hide without being
     * recreated.
     */
    void sync() {
        setVisibility(isAvailable(getContext(), prefsWrapper) ? View.VISIBLE : View.GONE);
    }
}
