/*
 * Card prompting about notifications: it shows while shouldShow is true, and its button opens the
 * app details screen in system settings. Visibility is set once in initViews and again whenever
 * AdsCardView.updateVisibility runs.
 */
package com.cytatro.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.b.at;
import android.support.v7.widget.ab;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cytatro.R;

public class NotificationsCardView extends ab {
  private static final String TAG = NotificationsCardView.class.getSimpleName();

  private Button settingsButton;

  public NotificationsCardView(Context context) {
    super(context);
    initViews(context);
  }

  public NotificationsCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public NotificationsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  static boolean shouldShow(Context context) {
    final at notificationManagerCompat  = at.a(context);
    // The card shows only when this call returns false for the two values read from the object
    // built from the context.
    return !at.d.a(
        notificationManagerCompat.b, notificationManagerCompat.c);
  }

  private void initViews(Context context) {
    LayoutInflater layoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(R.layout.custom_ads_notification, this, true);

    settingsButton = (Button)findViewById(R.id.btn1);
    settingsButton.setOnClickListener(new OnClickListener() {
      @Override public final void onClick(View view) {
        // The URI names com.cytatro directly rather than the running package name.
        Intent intent = new Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:com.cytatro"));
        // The intent has no FLAG_ACTIVITY_NEW_TASK, and Android refuses such a start from a
        // non-Activity context, so the view's context must be an Activity.
        getContext().startActivity(intent);
      }
    });
    // Runs after the button is wired, so the card is hidden from the start whenever shouldShow is
    // false.
    setVisibility(shouldShow(context) ? View.VISIBLE : View.GONE);
  }
}
