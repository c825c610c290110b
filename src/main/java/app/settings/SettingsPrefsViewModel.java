/*
 * Holds the LiveData streams that settings preferences feed through PrefClickAndChangeListener,
 * with one listener per click target using codes 0 to 5. Click codes 0 to 3 feed the first to
 * fourth streams, while codes 4 and 5 both reach the default branch and feed seventhMutable.
 * onChange from any listener posts to prefChangeMutable. Each State field is the same object as
 * its Mutable field.
 */
package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SettingsPrefsViewModel extends ViewModel {

    public final MutableLiveData firstMutable;

    public final MutableLiveData firstState;

    public final PrefClickAndChangeListener firstClick;

    public final MutableLiveData secondMutable;

    public final MutableLiveData secondState;

    public final PrefClickAndChangeListener secondClick;

    public final MutableLiveData thirdMutable;

    public final MutableLiveData thirdState;

    public final PrefClickAndChangeListener thirdClick;

    public final MutableLiveData fourthMutable;

    public final MutableLiveData fourthState;

    public final PrefClickAndChangeListener fourthClick;

    /**
     * Carries an Event holding a PrefValue for every preference change, whichever listener
     * instance reports it.
     */
    public final MutableLiveData prefChangeMutable;

    public final MutableLiveData prefChangeState;

    public final PrefClickAndChangeListener fifthClick;

    public final MutableLiveData sixthMutable;

    public final MutableLiveData sixthState;

    public final MutableLiveData seventhMutable;

    public final MutableLiveData seventhState;

    public final PrefClickAndChangeListener eighthClick;

    public SettingsPrefsViewModel() {

        final MutableLiveData firstMutable2 = new MutableLiveData();
        firstMutable = firstMutable2;
        firstState = firstMutable2;

        firstClick = new PrefClickAndChangeListener(this, 0);

        final MutableLiveData secondMutable2 = new MutableLiveData();
        secondMutable = secondMutable2;
        secondState = secondMutable2;

        secondClick = new PrefClickAndChangeListener(this, 1);

        final MutableLiveData thirdMutable2 = new MutableLiveData();
        thirdMutable = thirdMutable2;
        thirdState = thirdMutable2;

        thirdClick = new PrefClickAndChangeListener(this, 2);

        final MutableLiveData fourthMutable2 = new MutableLiveData();
        fourthMutable = fourthMutable2;
        fourthState = fourthMutable2;

        fourthClick = new PrefClickAndChangeListener(this, 3);

        final MutableLiveData prefChangeMutable2 = new MutableLiveData();
        prefChangeMutable = prefChangeMutable2;
        prefChangeState = prefChangeMutable2;

        // Code 4 has no case of its own in PrefClickAndChangeListener, so clicks here emit on
        // seventhMutable.
        fifthClick = new PrefClickAndChangeListener(this, 4);

        final MutableLiveData sixthMutable2 = new MutableLiveData();
        sixthMutable = sixthMutable2;
        sixthState = sixthMutable2;

        seventhMutable = new MutableLiveData();
        seventhState = seventhMutable;

        // Code 5 also takes the default branch, so fifthClick and eighthClick feed the same
        // seventhMutable stream.
        eighthClick = new PrefClickAndChangeListener(this, 5);
    }
}
