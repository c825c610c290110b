/*
 * Answers a click on one of the sound preferences by showing a sound-choice dialog from
 * SoundDialogFactory on the fragment's k() manager. Types 0 to 4 open the dialogs for codes 1 to
 * 5, and any other type opens code 6. The fragment tag is the code written as text.
 */
package app.settings;

import androidx.preference.Preference;

import app.decor.SoundDialogFactory;
import app.ui.dialogs.NotificationSoundDialog;
import com.cytatro.ux.settings.SettingsSoundActivity;

public final class SoundOptionClickListener implements d1.j_2 {
  /**
   * Maps type to code type + 1 for 0 to 4; 5, negatives and larger values all fall to code 6.
   */
  public final int type;

  public final SettingsSoundActivity.SoundSettingsFragment settings;

  public SoundOptionClickListener(final SettingsSoundActivity.SoundSettingsFragment settings,
      final int type) {
    this.type = type;
    this.settings = settings;
  }

  @Override
  public final boolean a(final Preference it) {

    switch (this.type) {
      case 0:
        int i = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
        ma.d_2.n(this.settings, "this$0");
        int i1 = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
        // The tag matches the code, so each of the six dialogs can be found separately by its tag.
        SoundDialogFactory.newInstance(1).show(this.settings.k(), "1");
        return true;
      case 1:
        i = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
        ma.d_2.n(this.settings, "this$0");
        i1 = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
        SoundDialogFactory.newInstance(2).show(this.settings.k(), "2");
        return true;
      case 2:
        i = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
        ma.d_2.n(this.settings, "this$0");
        i1 = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
        SoundDialogFactory.newInstance(3).show(this.settings.k(), "3");
        return true;
      case 3:
        i = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
        ma.d_2.n(this.settings, "this$0");
        i1 = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
        SoundDialogFactory.newInstance(4).show(this.settings.k(), "4");
        return true;
      case 4:
        i = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
        ma.d_2.n(this.settings, "this$0");
        i1 = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
        SoundDialogFactory.newInstance(5).show(this.settings.k(), "5");
        return true;
      default:
        i = SettingsSoundActivity.SoundSettingsFragment.INITIAL_INDEX;
        ma.d_2.n(this.settings, "this$0");
        i1 = NotificationSoundDialog.DEFAULT_EXTRA_CODE;
        SoundDialogFactory.newInstance(6).show(this.settings.k(), "6");
        return true;
    }

  }
}
