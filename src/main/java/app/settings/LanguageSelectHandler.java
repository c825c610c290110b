/*
 * Handles two actions of SettingsLangActivity through g(obj), chosen by the fixed index: index 0
 * applies the language picked at a list position and signals the view model; any other index
 * finishes the activity.
 */
package app.settings;

import android.app.Activity;
import android.os.Build;

import app.settings2.Event;
import b0.g_2;
import b0.i_2;
import com.cytatro.ux.settings.SettingsLangActivity;
import app.common.t_2;
import app.common.u_2;
import app.common.w_2;
import app.common.y_2;

import java.util.Objects;

public final class LanguageSelectHandler implements wa.l_2 {
	public final int index;
	public final SettingsLangActivity activity;

	public LanguageSelectHandler(SettingsLangActivity activity, int i) {
		this.index = i;
		this.activity = activity;
	}

	@Override
	public final Object g(Object obj) {
		switch(this.index) {
		case 0:
			SettingsLangActivity settingsLangActivity = this.activity;
			int position = (Integer) obj;
			int initialState = SettingsLangActivity.INITIAL_STATE;
			ma.d_2.n(settingsLangActivity, "this$0");
			StatusViewModel statusViewModel = (StatusViewModel) settingsLangActivity.langViewModelLazy.getValue();
			// The position indexes LanguageListAdapter's tag array, so an out-of-range value
			// throws ArrayIndexOutOfBoundsException; g_2.a then turns the tag into local.
			String langTag = LanguageListAdapter.Companion.getLANGUAGE_TAGS()[position];
			ma.d_2.n(langTag, "langTag");
			g_2 local = g_2.a(langTag);
			w_2 appCompatDelegate = y_2.y;
			Objects.requireNonNull(local);
			// Apply the locale through the platform on API 33+, otherwise store it and re-apply
			if (Build.VERSION.SDK_INT >= 33) {
				Object c = y_2.d();
				// When y_2.d() returns null nothing is applied on this path, yet the Event below
				// is still posted.
				if (c != null) {
					u_2.b(c, t_2.a(((i_2)local.a).a.toLanguageTags()));
				}
			} else if (!local.equals(y_2.A)) {
				synchronized (y_2.F) {
					y_2.A = local;
					y_2.b();
				}
			}

			kotlin.Unit unit;
			statusViewModel.mutableState.setValue(new Event(unit = kotlin.Unit.INSTANCE));
			return unit;
		default:
			kotlin.Unit changePassDialogFragment = (kotlin.Unit) obj;
			int initialState2 = SettingsLangActivity.INITIAL_STATE;
			Activity activity = this.activity;
			ma.d_2.n(activity, "this$0");
			ma.d_2.n(changePassDialogFragment, "it");
			activity.finish();
			return kotlin.Unit.INSTANCE;
		}
	}
}
