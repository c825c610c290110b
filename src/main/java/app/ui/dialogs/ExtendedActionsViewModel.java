/*
 * Holds one event stream under two names: actions is the same object as actionEvents, not a second
 * stream.
 */
package app.ui.dialogs;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.ViewModel;

import app.settings2.Event;

public final class ExtendedActionsViewModel extends ViewModel {

    public final e0_2<Event<Object>> actionEvents = new e0_2<>();

    public final e0_2<Event<Object>> actions = actionEvents;

}
