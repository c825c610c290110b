/*
 * Holds two MutableLiveData values, status and progress, each also exposed under a second name
 * that refers to the same instance.
 */
package app.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SyncStateViewModel extends ViewModel {

    public final MutableLiveData statusState = new MutableLiveData();

    public final MutableLiveData statusStateLive = statusState;

    public final MutableLiveData progressState;

    public final MutableLiveData progressStateLive;

    public SyncStateViewModel() {
        super();
        // The chained assignment gives progressState and progressStateLive one shared instance.
        MutableLiveData mutableLiveData = progressState = new MutableLiveData();
        progressStateLive = mutableLiveData;
    }
}
