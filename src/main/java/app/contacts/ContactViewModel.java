/*
 * Holds a list of cancellable callbacks for the contact screen and cancels them when the view
 * model is cleared.
 */
package app.contacts;

import androidx.lifecycle.ViewModel;

import app.collection.CallbackList;

public final class ContactViewModel extends ViewModel {
	public static final ContactViewModelFactory FACTORY = new ContactViewModelFactory();
	public final CallbackList callbacks;
	public boolean initialized;

	public ContactViewModel() {
		this.callbacks = new CallbackList();
		this.initialized = false;
	}

	/**
	 * Cancels every entry first, then nulls each slot and resets size, so the list drops its
	 * references and starts empty; each item must be Cancellable or the cast throws.
	 */
	@Override
	public final void onCleared() {
		CallbackList callbackList = this.callbacks;
		int count = callbackList.size;
		int i;
		for(i = 0; i < count; ++i) {
			((Cancellable)callbackList.items[i]).cancel(true);
		}

		count = callbackList.size;
		Object[] items = callbackList.items;
		for(i = 0; i < count; ++i) {
			items[i] = null;
		}

		callbackList.size = 0;
	}
}
