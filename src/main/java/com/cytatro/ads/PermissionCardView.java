/*
 * Card asking for the READ_PHONE_STATE permission on Android M and later. The dismiss button
 * stores a flag that keeps shouldShow false afterwards and broadcasts a reschedule action. The
 * grant button hands the request to the hosting context when that context implements
 * PermissionRequestListener. shouldShow runs when the card is built and again from
 * AdsCardView.updateVisibility.
 */
package com.cytatro.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.ab;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cytatro.R;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Dates;
import com.cytatro.utils.PermissionUtils;
import com.cytatro.utils.Prefs;

import java.lang.ref.WeakReference;

public class PermissionCardView extends ab {
  private static final String TAG = PermissionCardView.class.getSimpleName();
  Prefs.Settings settings;

  /**
   * Weak, so the card does not keep the hosting context reachable; null when the context does not
   * implement the interface.
   */
  private WeakReference<PermissionRequestListener> listenerRef;
  private Button dismissButton;
  private Button grantButton;

  public PermissionCardView(Context context) {
    super(context);
    init(context);
  }

  public PermissionCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PermissionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(final Context context) {
    if (context instanceof PermissionRequestListener) {
      // Only a context that is itself the listener is captured; any other context leaves
      // listenerRef null, and the grant button then only records the event.
      this.listenerRef = new WeakReference<>((PermissionRequestListener) context);
    }

    LayoutInflater layoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(R.layout.custom_ads_permission, this, true);


    dismissButton = (Button)findViewById(R.id.btn1);
    grantButton = (Button)findViewById(R.id.btn2);
    dismissButton.setOnClickListener(new OnClickListener() {
      @Override
      public final void onClick(View view) {
        if (context instanceof Activity) {
          GaiUtils.trackEvent((Activity) context,
              "SHIELD_PERMISSION_DISMISSED");
        }
        // Sets the same flag shouldShow reads, so the card stays hidden on later visibility
        // checks.
        settings.prefs.edit()
            .putBoolean("is_permission_asked", true).apply();
        // update scheduler
        Intent upcomingIntent =
            new Intent("com.cytatro.action_rescheduled");
        getContext().sendBroadcast(upcomingIntent);
        // Hides the card at once instead of waiting for the next updateVisibility call.
        setVisibility(View.GONE);
      }
    });
    grantButton.setOnClickListener(new OnClickListener() {
      @Override
      public final void onClick(View view) {
        if (context instanceof Activity) {
          GaiUtils.trackEvent((Activity) context,
              "SHIELD_PERMISSION_GRANTED");
        }
        PermissionRequestListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
          // Does not set the asked flag, so the card keeps showing until the permission check
          // reports the permission as granted.
          listener.onRequestPermission();
        }
      }
    });

    // Assigned after the click listeners are set up; they read settings only when clicked, which
    // happens after init returns.
    settings = new Prefs.Settings(context);
    setVisibility(shouldShow(context, settings) ? View.VISIBLE : View.GONE);
  }

  static boolean shouldShow(Context context, Prefs.Settings settings) {
    Dates.Timestamp profile = settings.getFirstLaunch();
    // All four must hold: API level M or newer, the first-launch timestamp plus 5000 already past,
    // the dismiss flag not yet stored, and READ_PHONE_STATE not granted.
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
        profile.plus(5000L).isPast() &&
        !settings.prefs.getBoolean("is_permission_asked", false) &&
        !PermissionUtils.isGranted(context, Manifest.permission.READ_PHONE_STATE);
  }

  /**
   * Implemented by a hosting Context that asks for the permission when the grant button is pressed.
   */
  public interface PermissionRequestListener {
    void onRequestPermission();
  }
}
