package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.settings2.Event;

/**
 * A receiver that the screens register for one broadcast (date change, reschedule, sync status)
 * and whose liveData carries each received intent once, as an Event, to the screen's observers.
 */
public final class DateChangeReceiver extends BroadcastReceiver {
    public final MutableLiveData<Event<Intent>> liveData = new MutableLiveData<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        liveData.postValue(new Event<>(intent));
    }
}
