package events;

import android.view.MenuItem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.e0_2;

import app.settings2.Event;

/**
 * Live data that carries one-shot {@link Event}s: an observer (EventObserver) takes each content
 * once.
 */
public class LiveEvent extends MutableLiveData<Event<?>> implements MenuItem.OnMenuItemClickListener {

    /** The clicked menu items, each in a fresh {@link Event}. */
    public final e0_2 event = new e0_2();

    /** Posts the clicked item to {@link #event}; the click counts as handled. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        event.j(new Event(item));
        return true;
    }
}
