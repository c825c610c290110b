/*
 * Holds seven observable fields, each exposed a second time through a View field that is the very
 * same object, plus a PreferenceListener per field that posts Event-wrapped values into it.
 * PreferenceListener routes b() calls by index 1–5 to languageSelected, contactSent,
 * translationFinished, errorMessage and translatorName, any other index to detailsMessage, and
 * every a() call to clickEvents.
 */
package app.settings;

public final class HelpUsViewModel extends androidx.lifecycle.a1_2 {
	public final androidx.lifecycle.e0_2 clickEvents;
	public final androidx.lifecycle.e0_2 clickEventsView;
	public final PreferenceListener clickEventsListener;
	public final androidx.lifecycle.e0_2 languageSelected;
	public final androidx.lifecycle.e0_2 contactSent;
	public final androidx.lifecycle.e0_2 translationFinished;
	public final androidx.lifecycle.e0_2 errorMessage;
	public final androidx.lifecycle.e0_2 translatorName;
	public final PreferenceListener translatorNameListener;
	public final androidx.lifecycle.e0_2 detailsMessage;
	public final PreferenceListener detailsMessageListener;
	public final PreferenceListener errorMessageListener;
	public final PreferenceListener translationFinishedListener;
	public final PreferenceListener contactSentListener;
	public final PreferenceListener languageSelectedListener;
	public final androidx.lifecycle.e0_2 languageSelectedView;
	public final androidx.lifecycle.e0_2 contactSentView;
	public final androidx.lifecycle.e0_2 translationFinishedView;
	public final androidx.lifecycle.e0_2 errorMessageView;
	public final androidx.lifecycle.e0_2 translatorNameView;
	public final androidx.lifecycle.e0_2 detailsMessageView;

	public HelpUsViewModel() {
		super();
		// Allocated but never stored
		new androidx.lifecycle.e0_2();
		androidx.lifecycle.e0_2 clickEventsData = new androidx.lifecycle.e0_2();
		this.clickEvents = clickEventsData;
		// The pair is one instance, not a copy: a value set on clickEvents is what observers of
		// clickEventsView see, and the same holds for each pair below.
		this.clickEventsView = clickEventsData;
		// Index 7 has no case of its own in PreferenceListener.b, so this listener's b() writes to
		// detailsMessage, just as detailsMessageListener's index 6 does.
		this.clickEventsListener = new PreferenceListener(this, 7);
		this.languageSelected = new androidx.lifecycle.e0_2();
		this.languageSelectedView = this.languageSelected;
		this.languageSelectedListener = new PreferenceListener(this, 1);
		this.contactSent = new androidx.lifecycle.e0_2();
		this.contactSentView = this.contactSent;
		this.contactSentListener = new PreferenceListener(this, 2);
		this.translationFinished = new androidx.lifecycle.e0_2();
		this.translationFinishedView = this.translationFinished;
		this.translationFinishedListener = new PreferenceListener(this, 3);
		this.errorMessage = new androidx.lifecycle.e0_2();
		this.errorMessageView = this.errorMessage;
		this.errorMessageListener = new PreferenceListener(this, 4);
		this.translatorName = new androidx.lifecycle.e0_2();
		this.translatorNameView = this.translatorName;
		this.translatorNameListener = new PreferenceListener(this, 5);
		this.detailsMessage = new androidx.lifecycle.e0_2();
		this.detailsMessageView = this.detailsMessage;
		this.detailsMessageListener = new PreferenceListener(this, 6);
	}
}
