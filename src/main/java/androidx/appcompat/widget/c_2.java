// The app's own click listener, under the shrunk name androidx.appcompat.widget.c_2 that its
// callers use; the list view models create and keep it (the calendar day's message-bar action
// that opens the completed list): it posts one Unit event on events for each click.
package androidx.appcompat.widget;

import android.view.View;

public final class c_2 implements View.OnClickListener {
    public final androidx.lifecycle.e0_2 events = new androidx.lifecycle.e0_2();

    public c_2() {
    }

    @Override
    public void onClick(View view) {
        events.j(new app.settings2.Event(kotlin.Unit.INSTANCE));
    }
}
