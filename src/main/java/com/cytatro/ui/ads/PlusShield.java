/*
 * Shows a card asking the user to +1 the app's store page, with a button that declines the
 * request. Whether it shows is decided once in init from saved preferences and the Google Play
 * services check. Clicks update preferences and broadcast a reschedule action, leaving this view's
 * own visibility unchanged.
 */
package com.cytatro.ui.ads;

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

public class PlusShield extends CardView {

    private static final String TAG = PlusShield.class.getSimpleName();
    private Prefs.PrefsWrapper prefsWrapper;
    private Button cancelBtn;
    private PlusOneButton plusBtn;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, counted from the install date.
     */
    private static final long DELAY = 604800000L;//7 дней
    public static final int REQUEST_CODE_PLUS_ONE = 777;

    public PlusShield(Context context) {
        super(context);
        init(context);
    }

    public PlusShield(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlusShield(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.shield_plus, this, true);
        cancelBtn = (Button) findViewById(R.id.btn1);
        plusBtn = (PlusOneButton) findViewById(R.id.btn2);
        // The URL is built from the running package name, so it points at this app's own store
        // listing; REQUEST_CODE_PLUS_ONE is handed to the button as its request code.
        plusBtn.initialize("https://play.google.com/store/apps/details?id=" + getContext().getPackageName(), REQUEST_CODE_PLUS_ONE);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity)
                    GaiUtils.trackEvent((Activity) context, "Пользователь нажал, что он не будет плюсовать приложение");
                // Declining is stored through setPlused(true), the same flag isAvailable checks,
                // so the card stays off on later checks. prefsWrapper is assigned below, which is
                // in time because clicks arrive only after init returns.
                prefsWrapper.setPlused(true);
                sendRescheduledIntent();
            }
        });
        prefsWrapper = new Prefs.PrefsWrapper(context);
        setVisibility(isAvailable(context, prefsWrapper) ? VISIBLE : GONE);
    }

    private void sendRescheduledIntent() {
        Intent i = new Intent("com.cytatro.action_rescheduled");
        getContext().sendBroadcast(i);
    }

    public static boolean isAvailable(Context context, Prefs.PrefsWrapper prefsWrapper) {
        // All four must hold: more than 7 days since install, not yet plused or declined, a first
        // Bzzz already set, and Google Play services returning SUCCESS.
        return prefsWrapper.getInstallDate().plus(DELAY).isBeforeNow() &&
                !prefsWrapper.getPlused() && prefsWrapper.getFirstBzzzSet() &&
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
