package app.util;

import androidx.lifecycle.MutableLiveData;

import app.settings2.Event;

/** Posts one-time events to live data that is observed through EventObserver. */
public final class LiveDataUtils {
    private LiveDataUtils() {
    }

    /** Posts value wrapped in a new Event, so each post is handled once. */
    public static void post(Object value, MutableLiveData liveData) {
        liveData.postValue(new Event(value));
    }
}
