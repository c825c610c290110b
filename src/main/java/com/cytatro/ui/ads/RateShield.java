/*
 * Shows a card asking the user to rate the app, with a decline button and a rate button that opens
 * the store listing. Visibility is settled once in init from saved preferences. Either button
 * marks the app as rated, so isAvailable turns false afterwards, and both broadcast the same
 * reschedule action as the +1 card.
 */
package com.cytatro.ui.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;

public class RateShield extends CardView {

    private static final String TAG = RateShield.class.getSimpleName();
    private Prefs.PrefsWrapper prefsWrapper;
    private Button cancelBtn;
    private Button okBtn;
    /**
     * 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms after install before the card can show.
     */
    private static final long DELAY = 1209600000L;//14 дней

    public RateShield(Context context) {
        super(context);
        init(context);
    }

    public RateShield(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RateShield(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.shield_rate, this, true);
        cancelBtn = (Button) findViewById(R.id.btn1);
        okBtn = (Button) findViewById(R.id.btn2);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity)
                    GaiUtils.trackEvent((Activity) context, "Пользователь нажал, что он не будет оценивать приложение");
                prefsWrapper.setRated(true);
                sendRescheduledIntent();
            }
        });
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity)
                    GaiUtils.trackEvent((Activity) context, "Пользователь нажал поставить 5 звезд");
                // The flag is saved before the store opens, so leaving the store without rating
                // still counts as rated.
                prefsWrapper.setRated(true);
                openPlayStore();
                sendRescheduledIntent();
            }
        });
        // Created after the listeners are set, which is enough because they only run on a later
        // click.
        prefsWrapper = new Prefs.PrefsWrapper(context);
        setVisibility(isAvailable(prefsWrapper) ? VISIBLE : GONE);
    }

    private void sendRescheduledIntent() {
        Intent i = new Intent("com.cytatro.action_rescheduled");
        getContext().sendBroadcast(i);
    }

    private void openPlayStore() {
        // The market scheme targets an installed store app; if no activity handles it,
        // ActivityNotFoundException sends the user to the same listing over http instead.
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getContext().startActivity(goToMarket);
        } catch(ActivityNotFoundException e){
            getContext().startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    public static boolean isAvailable(Prefs.PrefsWrapper prefsWrapper) {
        // E.g. an install 10 days ago gives false whatever the other flags are; at 15 days it is
        // true only if the app is not yet rated or declined and a first Bzzz was set.
        return prefsWrapper.getInstallDate().plus(DELAY).isBeforeNow() &&
                !prefsWrapper.getRated() && prefsWrapper.getFirstBzzzSet();
    }
}
