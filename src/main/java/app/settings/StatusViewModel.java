/*
 * Holds one MutableLiveData that is reachable through both mutableState and state, which refer to
 * the same object.
 */
package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StatusViewModel extends ViewModel {
    public final MutableLiveData mutableState = new MutableLiveData();
    public final MutableLiveData state;

    public StatusViewModel() {
        this.state = mutableState;
    }
}
