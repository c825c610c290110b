/*
 * Observes Event values and hands each event's content to the handler the first time it is seen.
 * It sets the handled flag, so later deliveries of the same Event object pass nothing.
 */
package app.settings2;

import androidx.lifecycle.Observer;

import intrinsics.KotlinIntrinsics;
import functions.ValueCallback;

public final class EventObserver implements Observer {
    public final ValueCallback handler;

    public EventObserver(ValueCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onChanged(Object event) {
        Event e = (Event) event;
        KotlinIntrinsics.checkNotNullParameter(e, "event");
        Object content;
        // Each event's content is delivered only once.
        if (e.handled) {
            content = null;
        } else {
            e.handled = true;
            content = e.content;
        }
        // Null content is marked handled but never reaches the handler.
        if (content != null) {
            handler.invoke(content);
        }
    }
}
