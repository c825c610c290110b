/*
 * Pass-through activity. onCreate gives a_2.H this activity and the value a_2.r returns for a
 * fresh TimeWrapper. It then calls finish() at once, so nothing of its own stays on screen.
 */
package com.cytatro.ux.widget;

import android.os.Bundle;

import app.decor.BaseThemedActivity;
import app.reminders.TimeWrapper;

import com.bumptech.glide.manager.a_2;
import com.cytatro.ux.BDayDetailsActivity;

/**
 * Opens the birthday details screen and finishes
 */
public final class BDayActivity extends BaseThemedActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final a_2 companion = BDayDetailsActivity.Companion;
    a_2.H(this, a_2.r(this, new TimeWrapper()));

    finish();
  }
}
