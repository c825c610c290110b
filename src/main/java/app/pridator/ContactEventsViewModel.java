/*
 * Holds what the contact events screen needs: a context, the date facade used to parse and format
 * dates, a filter use case and a reminders use case. ContactEventsLoader fills the contacts list
 * and writes to mutableLoading and mutableResult. Each public LiveData-style field refers to the
 * same object as its mutable partner.
 */
package app.pridator;

import android.content.Context;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.e0_2;

import app.decor.ReminderActionModeCallback;
import app.reminder.data.FilterUseCase;
import app.reminder.data.ReminderFilterUseCase;
import app.reminder.reschedule.UseCase;
import app.reminders.DateTimeFacade;
import java.util.ArrayList;

public final class ContactEventsViewModel extends a1_2 {
    public final Context context;
    public final FilterUseCase prefs;
    public final UseCase reminders;
    public final DateTimeFacade dateService;
    public final PridaTorAdapter eventStore = new PridaTorAdapter();
    public final ReminderActionModeCallback cache = new ReminderActionModeCallback();
    /**
     * Filled in place by ContactEventsLoader, so references to it stay valid across reloads.
     */
    public final ArrayList<ContactEvent> contacts = new ArrayList<>();
    /**
     * The loader posts an Event that holds true when the loaded list is empty.
     */
    public final e0_2 mutableLoading = new e0_2();
    public final e0_2 loading = mutableLoading;
    /**
     * Receives kotlin.Unit once events are sorted and phone numbers attached.
     */
    public final e0_2 mutableResult = new e0_2();
    public final e0_2 result = mutableResult;
    public final e0_2 mutableError = new e0_2();
    public final e0_2 error = mutableError;

    public ContactEventsViewModel(Context context, DateTimeFacade dateTimeFacade, ReminderFilterUseCase reminderFilterUseCase, UseCase useCase) {
        ma.d_2.n(dateTimeFacade, "dateService");
        this.context = context;
        this.dateService = dateTimeFacade;
        this.prefs = reminderFilterUseCase;
        this.reminders = useCase;
    }
}
