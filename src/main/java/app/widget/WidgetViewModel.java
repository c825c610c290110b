/*
 * Holds a UseCase and one MutableLiveData that is exposed through two fields.
 */
package app.widget;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.reminder.reschedule.UseCase;

public final class WidgetViewModel extends ViewModel {

    public final UseCase repository;

    public final MutableLiveData mutableData;

    /**
     * Points at the same object as mutableData, so a value set through mutableData is what
     * observers of data receive.
     */
    public final MutableLiveData data;

    public WidgetViewModel(UseCase repository) {
        this.repository = repository;
        MutableLiveData liveData = new MutableLiveData();
        this.mutableData = liveData;
        this.data = liveData;
    }
}
