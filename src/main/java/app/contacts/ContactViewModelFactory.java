/*
 * Factory that ignores the requested class and always builds a new ContactViewModel.
 */
package app.contacts;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ContactViewModelFactory implements ViewModelProvider.Factory {
	@Override
	public final ViewModel create(Class modelClass) {
		return new ContactViewModel();
	}
}
