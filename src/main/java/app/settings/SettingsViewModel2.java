/*
 * Holds two observable fields, languageSelected and contactSent, each also reachable through a
 * View field bound to the same instance at initialization.
 */
package app.settings;

public final class SettingsViewModel2 extends androidx.lifecycle.a1_2 {

	public final androidx.lifecycle.e0_2 languageSelected = new androidx.lifecycle.e0_2();
	public final androidx.lifecycle.e0_2 languageSelectedView = languageSelected;

	public final androidx.lifecycle.e0_2 contactSent = new androidx.lifecycle.e0_2();
	public final androidx.lifecycle.e0_2 contactSentView = contactSent;
}
