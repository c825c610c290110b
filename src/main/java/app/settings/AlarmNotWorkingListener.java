/*
 * Runs one action for the AlarmNotWorkingActivity it holds, picked by the type given at
 * construction. The six vendor types build a PermissionDialogFragment from a title string and a
 * message string and show it on the activity's support fragment manager. Two more types launch
 * system activities, and the fallback hands the activity to ScheduleWorker.Companion.schedule.
 * Each branch returns kotlin.Unit, so callers get nothing beyond the side effect.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.ui.dialogs.PermissionDialogFragment;
import com.cytatro.R;
import com.cytatro.service.ScheduleWorker;
import com.cytatro.ux.settings.AlarmNotWorkingActivity;

/**
 * Dispatches by type. Types 0 to 5 show a vendor-specific title and message in a
 * PermissionDialogFragment. Type 6 opens an email composer and type 7 opens the
 * battery-optimisation settings. Any other type reschedules work. Types 0 to 7 expect a kotlin.Unit
 * argument, and other types expect an Integer.
 */
public final class AlarmNotWorkingListener implements wa.l_2 {
  /**
   * Fixed per instance, so a single listener runs the same branch on every call.
   */
  public final int type;

  /**
   * Supplies the strings, the support fragment manager and the context both for startActivity and
   * for scheduling work.
   */
  public final AlarmNotWorkingActivity activity;

  public AlarmNotWorkingListener(final AlarmNotWorkingActivity activity, final int type) {
    this.type = type;
    this.activity = activity;
  }

  /**
   * The argument is cast according to type before anything else. A Unit passed to the default
   * branch, or an Integer passed to types 0 to 7, throws ClassCastException, and a null Integer in
   * the default branch throws NullPointerException on unboxing.
   */
  @Override
  public final Object g(final Object obj) {

    final kotlin.Unit unit;
    String string;
    String string2;
    PermissionDialogFragment permissionDialogFragment;
    unit = kotlin.Unit.INSTANCE;
    switch (this.type) {
      case 0:
        kotlin.Unit it = (kotlin.Unit) obj;
        int i = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");
        // The vendor title and message come from string resources, so the visible text follows the
        // device locale.
        String asus = this.activity.getString(R.string.asus);
        ma.d_2.m(asus, "getString(...)");
        string2 = this.activity.getString(R.string.prefs_alarm_not_working_asus);
        ma.d_2.m(string2, "getString(...)");
        permissionDialogFragment = new PermissionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", asus);
        bundle.putString("extra_message", string2);
        // Arguments are set before show() because Android rejects setArguments once a fragment is
        // added and its state saved; set this way, they also survive re-creation of the dialog.
        permissionDialogFragment.setArguments(bundle);
        // All six vendor dialogs share the tag "0", so a lookup by tag cannot tell them apart.
        permissionDialogFragment.show(this.activity.getSupportFragmentManager(), "0");
        return unit;
      case 1:
        it = (kotlin.Unit) obj;
        i = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");
        string = this.activity.getString(R.string.htc);
        ma.d_2.m(string, "getString(...)");
        string2 = this.activity.getString(R.string.prefs_alarm_not_working_htc);
        ma.d_2.m(string2, "getString(...)");

        permissionDialogFragment = new PermissionDialogFragment();
        bundle = new Bundle();
        bundle.putString("extra_title", string);
        bundle.putString("extra_message", string2);
        permissionDialogFragment.setArguments(bundle);
        permissionDialogFragment.show(this.activity.getSupportFragmentManager(), "0");
        return unit;

      case 2:
        it = (kotlin.Unit) obj;
        i = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");
        string = this.activity.getString(R.string.huawei);
        ma.d_2.m(string, "getString(...)");
        string2 = this.activity.getString(R.string.prefs_alarm_not_working_huawei);
        ma.d_2.m(string2, "getString(...)");
        PermissionDialogFragment permissionDialogFragment2 = new PermissionDialogFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("extra_title", string);
        bundle2.putString("extra_message", string2);
        permissionDialogFragment2.setArguments(bundle2);
        permissionDialogFragment2.show(this.activity.getSupportFragmentManager(), "0");
        return unit;
      case 3:
        it = (kotlin.Unit) obj;
        i = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");
        string = this.activity.getString(R.string.samsung);
        ma.d_2.m(string, "getString(...)");
        string2 = this.activity.getString(R.string.prefs_alarm_not_working_samsung);
        ma.d_2.m(string2, "getString(...)");

        permissionDialogFragment2 = new PermissionDialogFragment();
        bundle2 = new Bundle();
        bundle2.putString("extra_title", string);
        bundle2.putString("extra_message", string2);
        permissionDialogFragment2.setArguments(bundle2);
        permissionDialogFragment2.show(this.activity.getSupportFragmentManager(), "0");
        return unit;
      case 4:
        it = (kotlin.Unit) obj;
        i = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");
        string = this.activity.getString(R.string.sony);
        ma.d_2.m(string, "getString(...)");
        string2 = this.activity.getString(R.string.prefs_alarm_not_working_sony);
        ma.d_2.m(string2, "getString(...)");

        permissionDialogFragment2 = new PermissionDialogFragment();
        bundle2 = new Bundle();
        bundle2.putString("extra_title", string);
        bundle2.putString("extra_message", string2);
        permissionDialogFragment2.setArguments(bundle2);
        permissionDialogFragment2.show(this.activity.getSupportFragmentManager(), "0");
        return unit;
      case 5:
        it = (kotlin.Unit) obj;
        i = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");
        string = this.activity.getString(R.string.xiaomi);
        ma.d_2.m(string, "getString(...)");
        string2 = this.activity.getString(R.string.prefs_alarm_not_working_xiaomi);
        ma.d_2.m(string2, "getString(...)");

        permissionDialogFragment2 = new PermissionDialogFragment();
        bundle2 = new Bundle();
        bundle2.putString("extra_title", string);
        bundle2.putString("extra_message", string2);
        permissionDialogFragment2.setArguments(bundle2);
        permissionDialogFragment2.show(this.activity.getSupportFragmentManager(), "0");
        return unit;
      case 6:
        it = (kotlin.Unit) obj;
        i = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");

        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps, and the subject is
        // filled from the prefs_alarm_not_working string.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.prefs_alarm_not_working));
        // createChooser makes the system show a picker on every launch instead of reusing a
        // default mail app.
        this.activity.startActivity(Intent.createChooser(emailIntent, "Choose"));
        return unit;
      case 7:
        it = (kotlin.Unit) obj;
        i = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        ma.d_2.n(it, "it");
        AlarmNotWorkingActivity activity = this.activity;

        // Opens the system list of battery-optimisation exemptions rather than a prompt for this
        // one app, so no extra permission or package URI is needed.
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        activity.startActivity(intent);
        return unit;
      default:
        // The Integer is unboxed, but its value does not change what happens: every fallback call
        // reschedules the same way.
        int intValue = ((Integer) obj).intValue();
        int i2 = AlarmNotWorkingActivity.$stable;
        ma.d_2.n(this.activity, "this$0");
        // The activity is passed as the context for rescheduling.
        ScheduleWorker.Companion.schedule(this.activity);
        return unit;
    }
  }
}
