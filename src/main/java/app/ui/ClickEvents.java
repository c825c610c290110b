// A click listener that the list view models create and keep (the calendar day's message-bar
// action that opens the completed list): it posts one Unit event on events for each click.
package app.ui;

import android.view.View;

public final class ClickEvents implements View.OnClickListener {
    public final androidx.lifecycle.e0_2 events = new androidx.lifecycle.e0_2();

    public ClickEvents() {
    }

    @Override
    public void onClick(View view) {
        events.j(new app.settings2.Event(kotlin.Unit.INSTANCE));
    }
}
