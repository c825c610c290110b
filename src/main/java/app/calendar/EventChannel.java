package app.calendar;

import androidx.lifecycle.MutableLiveData;

import app.settings2.Event;

/**
 * A live stream of one-shot events (each wrapped in an Event, so it is handled once).
 */
public final class EventChannel extends MutableLiveData<Event> {
}
