/*
 * Card asking the user to rate the app. Both buttons call markRated and broadcast the reschedule
 * action; the rate button then opens the store page, and dismiss only hides the card. shouldShow
 * keeps this card off while the native ad card's own check holds, so when both read the same
 * stored settings they are never visible together.
 */
package com.cytatro.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.ab;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;

public class RateCardView extends ab {
  private static final String TAG = RateCardView.class.getSimpleName();
  Prefs.Settings settings;

  private Button dismissButton;
  private Button rateButton;

  public RateCardView(Context context) {
    super(context);
    init(context);
  }

  public RateCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public RateCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(final Context context) {
    LayoutInflater layoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(R.layout.custom_ads_rate, this, true);

    dismissButton = (Button)findViewById(R.id.btn1);
    rateButton = (Button)findViewById(R.id.btn2);
    dismissButton.setOnClickListener(new OnClickListener() {
      @Override
      public final void onClick(View view) {
        if (context instanceof Activity) {
          GaiUtils.trackEvent((Activity) context,
              "SHIELD_RATE_DISMISSED");
        }
        // Both buttons end in markRated, so dismissing keeps no state apart from rating.
        settings.markRated();
        // update scheduler
        final Intent upcomingIntent =
            new Intent("com.cytatro.action_rescheduled");
        getContext().sendBroadcast(upcomingIntent);
        // Hidden at once; from then on, visibility comes only from shouldShow on later
        // updateVisibility calls.
        setVisibility(View.GONE);
      }
    });
    rateButton.setOnClickListener(new OnClickListener() {
      @Override
      public final void onClick(View view) {
        if (context instanceof Activity) {
          GaiUtils.trackEvent((Activity) context,
              "SHIELD_RATE_GO_TO_PLAY_STORE");
        }
        // mark as rated
        settings.markRated();
        // update scheduler
        final Intent upcomingIntent =
            new Intent("com.cytatro.action_rescheduled");
        getContext().sendBroadcast(upcomingIntent);

        // Built from the running package name, so a build with another package opens its own store
        // page.
        final Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
          getContext().startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
          // Used when no app handles the market: URI; the same details page is opened through an
          // ordinary web link.
          getContext().startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
      }
    });

    // Created after the listeners, which read it only on click.
    settings = new Prefs.Settings(context);
    setVisibility(shouldShow(context, settings) ? View.VISIBLE : View.GONE);
  }

  static boolean shouldShow(Context context, Prefs.Settings settings) {
    // All must hold: the first-launch timestamp plus 604800000 already past, the native ad card's
    // own check false, the "rated" preference not set, and cards enabled. For example, while
    // NativeAdCardView.shouldShow is true, the rate card stays hidden even after that time has
    // passed.
    return settings.getFirstLaunch().plus(604800000L).isPast() &&
        !NativeAdCardView.shouldShow(context, settings) &&
        !settings.prefs.getBoolean("rated", false) &&
        settings.isCardsEnabled();
  }
}
