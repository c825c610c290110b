package app.ui.dialogs;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.e0_2;

import app.settings2.Event;

/**
 * The add-options dialog's view model: one event source for each of its three choices (remind
 * before, repeat, end), which the dialog's text views post to.
 */
public final class OptionsViewModel extends ViewModel {
    public final e0_2<Event<Object>> remindBeforeSource = new e0_2<>();
    public final e0_2<Event<Object>> repeatSource = new e0_2<>();
    public final e0_2<Event<Object>> endSource = new e0_2<>();
}
