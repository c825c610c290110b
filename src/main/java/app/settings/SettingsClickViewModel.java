/*
 * Gives each of five settings rows (terms, privacy, delete account, contact, subscription) a
 * LiveData stream and a PrefClickListener that writes to it. Each listener's code, 0 to 4 in that
 * order, selects its stream inside PrefClickListener, so a code and its stream must change
 * together. Each State field is the same object as its Mutable field and is what observers
 * subscribe to.
 */
package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SettingsClickViewModel extends ViewModel {

    public final MutableLiveData termsMutable;

    public final MutableLiveData termsState;

    public final PrefClickListener termsClick;

    public final MutableLiveData privacyMutable;

    public final MutableLiveData privacyState;

    public final PrefClickListener privacyClick;

    public final MutableLiveData deleteAccountMutable;

    public final MutableLiveData deleteAccountState;

    public final PrefClickListener deleteAccountClick;

    public final MutableLiveData contactMutable;

    public final MutableLiveData contactState;

    public final PrefClickListener contactClick;

    public final MutableLiveData subscriptionMutable;

    public final MutableLiveData subscriptionState;

    public final PrefClickListener subscriptionClick;

    public SettingsClickViewModel() {
        final MutableLiveData termsMutable2 = new MutableLiveData();
        termsMutable = termsMutable2;
        termsState = termsMutable2;
        // The listener reads termsMutable only when clicked, and the field is already assigned by
        // then.
        termsClick = new PrefClickListener(this, 0);

        final MutableLiveData privacyMutable2 = new MutableLiveData();
        privacyMutable = privacyMutable2;
        privacyState = privacyMutable2;
        privacyClick = new PrefClickListener(this, 1);

        final MutableLiveData deleteAccountMutable2 = new MutableLiveData();
        deleteAccountMutable = deleteAccountMutable2;
        deleteAccountState = deleteAccountMutable2;
        deleteAccountClick = new PrefClickListener(this, 2);

        final MutableLiveData contactMutable2 = new MutableLiveData();
        contactMutable = contactMutable2;
        contactState = contactMutable2;
        contactClick = new PrefClickListener(this, 3);

        final MutableLiveData subscriptionMutable2 = new MutableLiveData();
        subscriptionMutable = subscriptionMutable2;
        subscriptionState = subscriptionMutable2;
        // Code 4 reaches PrefClickListener's default branch, which is the one that writes
        // subscriptionMutable.
        subscriptionClick = new PrefClickListener(this, 4);
    }
}
