/*
 * Short-lived activity. onCreate gets a reminder from a_2.s for this activity and passes it to
 * a_2.F with a null second argument, true and false. It then finishes immediately without showing
 * any content of its own.
 */
package com.cytatro.ux.widget;

import android.os.Bundle;

import app.decor.BaseThemedActivity;

import com.bumptech.glide.manager.a_2;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.BZDetailsActivity;

public final class MicActivity extends BaseThemedActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final a_2 reminderHelper = BZDetailsActivity.Companion.getHelper();
    final Reminder reminder = a_2.s(this);
    a_2.F(
      this,
      null,
      reminder,
      true,
      false
    );
    finish();
  }
}
