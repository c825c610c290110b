/*
 * Connects preference callbacks to a HelpUsViewModel: each listener keeps the view model and an
 * index, and both methods wrap the incoming data in an Event and hand it to one of the view
 * model's fields through j().
 */
package app.settings;

import androidx.preference.Preference;

import app.settings2.Event;

import java.io.Serializable;

public final class PreferenceListener implements d1.i_2, d1.j_2 {
	public final int index;
	public final HelpUsViewModel owner;

	public PreferenceListener(HelpUsViewModel viewModel, int i) {
		this.index = i;
		this.owner = viewModel;
	}

	@Override
	public final boolean a(Preference preference) {
		HelpUsViewModel helpUsViewModel = this.owner;
		ma.d_2.n(helpUsViewModel, "this$0");
		// The index plays no part here; every listener sends the Preference itself to clickEvents
		// and returns false.
		helpUsViewModel.clickEvents.j(new Event(preference));
		return false;
	}

	@Override
	public final void b(Preference preference, Serializable serializable) {
		int i = this.index;
		HelpUsViewModel helpUsViewModel = this.owner;
		// Cases 1–5 pick languageSelected, contactSent, translationFinished, errorMessage and
		// translatorName; 6, 7 and any other value fall to detailsMessage. Each case passes the
		// preference and value to ma.d_2.k before wrapping them in a PrefValueData.
		switch(i) {
		case 1:
			ma.d_2.n(helpUsViewModel, "this$0");
			androidx.lifecycle.e0_2 languageSelected = helpUsViewModel.languageSelected;
			ma.d_2.k(preference);
			ma.d_2.k(serializable);
			// The listener built with index 1 turns a (preference, value) call into
			// Event(PrefValueData(preference, value)) on languageSelected.
			languageSelected.j(new Event(new PrefValueData(preference, serializable)));
			break;
		case 2:
			ma.d_2.n(helpUsViewModel, "this$0");
			androidx.lifecycle.e0_2 contactSent = helpUsViewModel.contactSent;
			ma.d_2.k(preference);
			ma.d_2.k(serializable);
			contactSent.j(new Event(new PrefValueData(preference, serializable)));
			break;
		case 3:
			ma.d_2.n(helpUsViewModel, "this$0");
			androidx.lifecycle.e0_2 translationFinished = helpUsViewModel.translationFinished;
			ma.d_2.k(preference);
			ma.d_2.k(serializable);
			translationFinished.j(new Event(new PrefValueData(preference, serializable)));
			break;
		case 4:
			ma.d_2.n(helpUsViewModel, "this$0");
			androidx.lifecycle.e0_2 errorMessage = helpUsViewModel.errorMessage;
			ma.d_2.k(preference);
			ma.d_2.k(serializable);
			errorMessage.j(new Event(new PrefValueData(preference, serializable)));
			break;
		case 5:
			ma.d_2.n(helpUsViewModel, "this$0");
			androidx.lifecycle.e0_2 translatorName = helpUsViewModel.translatorName;
			ma.d_2.k(preference);
			ma.d_2.k(serializable);
			translatorName.j(new Event(new PrefValueData(preference, serializable)));
			break;
		default:
			ma.d_2.n(helpUsViewModel, "this$0");
			androidx.lifecycle.e0_2 detailsMessage = helpUsViewModel.detailsMessage;
			ma.d_2.k(preference);
			ma.d_2.k(serializable);
			detailsMessage.j(new Event(new PrefValueData(preference, serializable)));
			break;
		}
	}
}
