/*
 * Empty marker type that injectIfNeeded casts the Hilt component to.
 */
package com.cytatro.ux.settings;

public interface ExtendedPreferencesFragmentInjector {
}
