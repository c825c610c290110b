package app.ui.dialogs;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.settings2.Event;

public final class ExtendedActionsViewModel extends ViewModel {

    public final MutableLiveData<Event<Object>> actionEvents = new MutableLiveData<>();

    /**
     * Same object as actionEvents, so a post to either is seen by observers of both.
     */
    public final MutableLiveData<Event<Object>> actions = actionEvents;

}
