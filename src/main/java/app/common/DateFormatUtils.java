package app.common;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.settings2.Event;

/**
 * Small helpers that the bindings and view models share: delivering one-shot {@link Event}s to
 * live data, and the pieces of generated equals/hashCode/toString code.
 */
public final class DateFormatUtils {

    /**
     * Wraps value in a new Event and hands it to the live data: at once on the main thread,
     * else posted to it.
     */
    @SuppressWarnings("unchecked")
    public static void postEvent(Object value, MutableLiveData liveData) {
        Event event = new Event(value);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(event);
        } else {
            liveData.postValue(event);
        }
    }

    /** Same as {@link #postEvent}. */
    public static void postMessage(Object value, MutableLiveData liveData) {
        postEvent(value, liveData);
    }

    /** Same as {@link #postEvent}. */
    public static void publish(Object value, MutableLiveData liveData) {
        postEvent(value, liveData);
    }

    /** Same as {@link #postEvent}. */
    public static void notifySource(Object value, MutableLiveData liveData) {
        postEvent(value, liveData);
    }

    /** Same as {@link #postEvent}. */
    public static void notifyObservers(Object value, MutableLiveData liveData) {
        postEvent(value, liveData);
    }

    /** Same as {@link #postEvent}. */
    public static void emit(Object value, MutableLiveData liveData) {
        postEvent(value, liveData);
    }

    /** One step of a field-by-field hash: result * multiplier plus the value's hash (0 for null). */
    public static int hash(Object value, int result, int multiplier) {
        return result * multiplier + (value == null ? 0 : value.hashCode());
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
