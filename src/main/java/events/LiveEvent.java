package events;

import androidx.lifecycle.MutableLiveData;

import app.settings2.Event;

/**
 * Live data that carries one-shot {@link Event}s: an observer (EventObserver) takes each content
 * once.
 */
public class LiveEvent extends MutableLiveData<Event<?>> {
}
