/*
 * Drives the form of HelpUsTranslateActivity through one g(obj) call whose action is fixed by the
 * index given at construction. Each branch casts obj to the type it expects, reads the activity's
 * binding afresh and returns kotlin.Unit.INSTANCE. Index 0 opens a language dialog, 1 checks the
 * form, 2 locks or unlocks it, 3 reports success and closes, 4 shows a message, 5 sets the
 * language text, and any other index gathers form and device details into a BackupRequestJob. An
 * obj of the wrong type for the index throws ClassCastException.
 */
package app.settings;

import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.calendar.ShakeAnimation;
import app.security.RootDetector;
import app.ui.binding.AbstractFormBinding;
import app.ui.dialogs.NumberPickerSetup;
import app.ui.dialogs.LanguageDialogFragment;
import app.text.ViewModelScopes;
import com.cytatro.R;
import com.cytatro.ux.settings.HelpUsTranslateActivity;

public final class HelpUsActionHandler implements wa.l_2 {
	public final int index;
	public final HelpUsTranslateActivity owner;

	public HelpUsActionHandler(HelpUsTranslateActivity activity, int i) {
		this.index = i;
		this.owner = activity;
	}
	
	@Override
	public final Object g(Object obj) {
		// Shared NumberPickerSetup.instance, used by case 1 for the confirm dialog and by case 4
		// for the message dialog.
		NumberPickerSetup dialogFactory = NumberPickerSetup.instance;
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		int i = this.index;
		HelpUsTranslateActivity helpUsTranslateActivity = this.owner;
		switch (i) {
			case 0:
				kotlin.Unit unit1 = (kotlin.Unit) obj;
				int initialState = HelpUsTranslateActivity.$stable;
				ma.d_2.n(helpUsTranslateActivity, "this$0");
				ma.d_2.n(unit1, "it");
				LanguageDialogFragment languageDialogFragment = new LanguageDialogFragment();
				// The dialog gets an empty argument Bundle and is shown on the activity's support
				// fragment manager under the tag "0".
				languageDialogFragment.setArguments(Bundle.EMPTY);
				languageDialogFragment.show(helpUsTranslateActivity.getSupportFragmentManager(), "0");
				break;
			case 1:
				kotlin.Unit unit2 = (kotlin.Unit) obj;
				int initialState2 = HelpUsTranslateActivity.$stable;
				ma.d_2.n(helpUsTranslateActivity, "this$0");
				ma.d_2.n(unit2, "it");
				AbstractFormBinding abstractFormBinding = helpUsTranslateActivity.binding;
				// Each read of binding is checked for null; when it is null, ma.d_2.E("binding")
				// is called and the branch ends by throwing.
				if (abstractFormBinding == null) {
					ma.d_2.E("binding");
					throw null;
				}
				CharSequence text = abstractFormBinding.edit1.getText();
				// Fields are checked in the order edit1, edit2, then autoCompleteText, and only
				// the first failing one shakes. A null text does not count as empty and lets the
				// check go on.
				if (text != null && text.length() == 0) {
					AbstractFormBinding abstractFormBinding2 = helpUsTranslateActivity.binding;
					if (abstractFormBinding2 == null) {
						ma.d_2.E("binding");
						throw null;
					}
					ShakeAnimation shakeAnimation = new ShakeAnimation();
					abstractFormBinding2.edit1.startAnimation(shakeAnimation);
				} else {
					AbstractFormBinding abstractFormBinding3 = helpUsTranslateActivity.binding;
					if (abstractFormBinding3 == null) {
						ma.d_2.E("binding");
						throw null;
					}
					CharSequence text2 = abstractFormBinding3.edit2.getText();
					if (text2 != null && text2.length() == 0) {
						AbstractFormBinding abstractFormBinding4 = helpUsTranslateActivity.binding;
						if (abstractFormBinding4 == null) {
							ma.d_2.E("binding");
							throw null;
						}
						ShakeAnimation shakeAnimation2 = new ShakeAnimation();
						abstractFormBinding4.edit2.startAnimation(shakeAnimation2);
					} else {
						AbstractFormBinding abstractFormBinding5 = helpUsTranslateActivity.binding;
						if (abstractFormBinding5 == null) {
							ma.d_2.E("binding");
							throw null;
						}
						// The dropdown fails when ma.d_2.e returns true for its text and the
						// R.string.none label, so that label is not accepted as a language.
						if (ma.d_2.e(abstractFormBinding5.autoCompleteText.getText().toString(), helpUsTranslateActivity.getString(R.string.none))) {
							AbstractFormBinding abstractFormBinding6 = helpUsTranslateActivity.binding;
							if (abstractFormBinding6 == null) {
								ma.d_2.E("binding");
								throw null;
							}
							ShakeAnimation shakeAnimation3 = new ShakeAnimation();
							abstractFormBinding6.autoCompleteText.startAnimation(shakeAnimation3);
						} else {
							// Reached only when all three checks pass; the confirm dialog gets 0
							// and the help-with-translation string.
							dialogFactory.showActivityConfirmDialog(helpUsTranslateActivity, 0, R.string.prefs_contact_us_help_with_translation);
						}
					}
				}
				break;
			case 2:
				boolean booleanValue = (Boolean) obj;
				int initialState3 = HelpUsTranslateActivity.$stable;
				ma.d_2.n(helpUsTranslateActivity, "this$0");
				AbstractFormBinding abstractFormBinding7 = helpUsTranslateActivity.binding;
				if (abstractFormBinding7 == null) {
					ma.d_2.E("binding");
					throw null;
				}
				// All four controls take !booleanValue, so true disables edit1, edit2, the
				// dropdown and the button together, and false enables them all.
				abstractFormBinding7.edit1.setEnabled(!booleanValue);
				AbstractFormBinding abstractFormBinding8 = helpUsTranslateActivity.binding;
				if (abstractFormBinding8 == null) {
					ma.d_2.E("binding");
					throw null;
				}
				abstractFormBinding8.edit2.setEnabled(!booleanValue);
				AbstractFormBinding abstractFormBinding9 = helpUsTranslateActivity.binding;
				if (abstractFormBinding9 == null) {
					ma.d_2.E("binding");
					throw null;
				}
				abstractFormBinding9.autoCompleteText.setEnabled(!booleanValue);
				AbstractFormBinding abstractFormBinding10 = helpUsTranslateActivity.binding;
				if (abstractFormBinding10 == null) {
					ma.d_2.E("binding");
					throw null;
				}
				abstractFormBinding10.button.setEnabled(!booleanValue);
				AbstractFormBinding abstractFormBinding11 = helpUsTranslateActivity.binding;
				if (abstractFormBinding11 == null) {
					ma.d_2.E("binding");
					throw null;
				}
				// true shows R.string.loading on the disabled button; false restores
				// R.string.prefs_contact_us_send.
				int textRes = booleanValue ? R.string.loading : R.string.prefs_contact_us_send;
				abstractFormBinding11.button.setText(textRes);
				break;
			case 3:
				kotlin.Unit unit3 = (kotlin.Unit) obj;
				int initialState4 = HelpUsTranslateActivity.$stable;
				ma.d_2.n(helpUsTranslateActivity, "this$0");
				ma.d_2.n(unit3, "result");
				// Toast duration 1 is Toast.LENGTH_LONG, and the -1 below is Activity.RESULT_OK,
				// set before finish().
				Toast.makeText(helpUsTranslateActivity, R.string.prefs_contact_us_success, 1).show();
				helpUsTranslateActivity.setResult(-1);
				helpUsTranslateActivity.finish();
				break;
			case 4:
				String str = (String) obj;
				int initialState5 = HelpUsTranslateActivity.$stable;
				ma.d_2.n(helpUsTranslateActivity, "this$0");
				ma.d_2.n(str, "message");
				dialogFactory.showActivityMessageDialog(helpUsTranslateActivity, -1, str);
				break;
			case 5:
				String str2 = (String) obj;
				int initialState6 = HelpUsTranslateActivity.$stable;
				ma.d_2.n(helpUsTranslateActivity, "this$0");
				ma.d_2.n(str2, "it");
				AbstractFormBinding abstractFormBinding12 = helpUsTranslateActivity.binding;
				if (abstractFormBinding12 == null) {
					ma.d_2.E("binding");
					throw null;
				}
				// Overwrites the dropdown text with the given string, which case 1 later compares
				// against the none label.
				abstractFormBinding12.autoCompleteText.setText(str2);
				break;
			default:
				((Integer) obj).intValue();
				int initialState7 = HelpUsTranslateActivity.$stable;
				ma.d_2.n(helpUsTranslateActivity, "this$0");
				// Builds the device string: the fixed prefix, "rooted" appended with no space when
				// RootDetector.isRooted() is true, then BRAND, MODEL, PRODUCT, DEVICE and
				// MANUFACTURER each after one space, e.g. prefix + "rooted B M P D F".
				StringBuilder sb = new StringBuilder();
				sb.append("com.cytatro.v535");
				if (RootDetector.isRooted()) {
					sb.append("rooted");
				}
				sb.append(" ");
				sb.append(Build.BRAND);
				sb.append(" ");
				sb.append(Build.MODEL);
				sb.append(" ");
				sb.append(Build.PRODUCT);
				sb.append(" ");
				sb.append(Build.DEVICE);
				sb.append(" ");
				sb.append(Build.MANUFACTURER);
				String sb2 = sb.toString();
				ma.d_2.m(sb2, "toString(...)");
				AbstractFormBinding lang = helpUsTranslateActivity.binding;
				if (lang == null) {
					ma.d_2.E("binding");
					throw null;
				}
				// The language is the dropdown's current text, with no check here against the none
				// label.
				String obj2 = lang.autoCompleteText.getText().toString();
				SubscriptionViewModel vm1 = helpUsTranslateActivity.getTranslateViewModel();
				AbstractFormBinding binding = helpUsTranslateActivity.binding;
				if (binding == null) {
					ma.d_2.E("binding");
					throw null;
				}
				// String.valueOf turns a null getText() into the string "null" rather than
				// failing.
				String valueOf = String.valueOf(binding.edit1.getText());
				AbstractFormBinding binding2 = helpUsTranslateActivity.binding;
				if (binding2 == null) {
					ma.d_2.E("binding");
					throw null;
				}
				String valueOf2 = String.valueOf(binding2.edit2.getText());
				ma.d_2.n(obj2, "lang");
				// ma.d_2.x receives the view model's scope from ViewModelScopes.scopeOf,
				// gb.g0_2.b, null, a BackupRequestJob holding the view model, both field texts,
				// the device string and the language, and 2.
				ma.d_2.x(ViewModelScopes.scopeOf(vm1), gb.g0_2.b, null, new BackupRequestJob(vm1, valueOf, valueOf2, sb2, obj2), 2);
				break;
		}
		return unit;
	}
}
