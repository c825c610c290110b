/*
 * Holds the day list's collaborators and the one-shot Event streams its screen observes. Each
 * mutable and public pair of fields points to one shared MutableLiveData, so a value posted
 * through the mutable name reaches observers of the public name. The layout manager, decoration
 * and adapter are not final and stay null until something assigns them. Search text flows from
 * queryTextListener into mutableCount, and applyFilter runs FilterRemindersByText for a text in a
 * coroutine.
 */
package app.ui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.base.BZListLayoutManager;

import factory.EventFactory;
import app.decor.DividerItemDecoration;
import app.decor.ReminderAdapter;
import app.decor.SwipeToDeleteCallback;
import app.receiver.DateChangeReceiver;
import app.reminder.data.FilterUseCase;
import app.reminder.data.ReminderFilterUseCase;
import app.reminder.repository.ReminderRepository;
import deps.DependencySet;
import app.reminders.DateTimeFacade;
import app.settings2.Event;
import app.text.ViewModelScopes;
import kotlinx.coroutines.BuildersKt;

public final class DayListViewModel extends ViewModel {
    /**
     * Not final and not set in the constructor; it stays null until assigned.
     */
    public BZListLayoutManager layoutManager;
    public DividerItemDecoration decor;
    public ReminderAdapter recyclerAdapter;
    public final DateTimeFacade dateService;
    public final FilterUseCase dataRepository;
    public final ReminderRepository reminderRepository;
    public final EventFactory dialogRouter;
    public final MutableLiveData<Event<Reminder>> mutableOpenEvent;
    public final MutableLiveData<Event<Reminder>> openEvent;
    public final MutableLiveData<Event<Reminder>> mutableCopyEvent;
    public final MutableLiveData<Event<Reminder>> copyEvent;
    public final MutableLiveData<Event<Reminder>> mutableSnoozeEvent;
    public final MutableLiveData<Event<Reminder>> snoozeEvent;
    public final MutableLiveData<Event<Reminder>> mutableShareEvent;
    public final MutableLiveData<Event<Reminder>> shareEvent;
    public final MutableLiveData<Event<Reminder>> mutableDeleteEvent;
    public final MutableLiveData<Event<Reminder>> deleteEvent;
    public final ViewModelListener itemListener;
    public final DecorViewListener decorListener;
    public final DateChangeReceiver dateChangeReceiver;
    public final DateChangeReceiver timeChangeReceiver;
    public final SwipeToDeleteCallback swipeCallback;
    public final MutableLiveData<Event<Integer>> mutableSwipeAction;
    public final MutableLiveData<Event<Integer>> swipeAction;
    public final MutableLiveData<Event<Integer>> mutableSelection;
    public final MutableLiveData<Event<Integer>> selection;

    public DayListViewModel(Context context, DateTimeFacade dateService, ReminderFilterUseCase dataRepository, DependencySet reminderRepository, EventFactory dialogRouter) {
        this.dateService = dateService;
        this.dataRepository = dataRepository;
        // Only the reminder repository is kept from the DependencySet.
        this.reminderRepository = reminderRepository.reminderRepository;
        this.dialogRouter = dialogRouter;
        // One instance backs both mutableOpenEvent and openEvent; the same sharing is used for the
        // other pairs below.
        MutableLiveData<Event<Reminder>> mutableLiveData = new MutableLiveData<>();
        this.mutableOpenEvent = mutableLiveData;
        this.openEvent = mutableLiveData;
        MutableLiveData<Event<Reminder>> mutableLiveData2 = new MutableLiveData<>();
        this.mutableCopyEvent = mutableLiveData2;
        this.copyEvent = mutableLiveData2;
        MutableLiveData<Event<Reminder>> mutableLiveData3 = new MutableLiveData<>();
        this.mutableSnoozeEvent = mutableLiveData3;
        this.snoozeEvent = mutableLiveData3;
        MutableLiveData<Event<Reminder>> mutableLiveData4 = new MutableLiveData<>();
        this.mutableShareEvent = mutableLiveData4;
        this.shareEvent = mutableLiveData4;
        MutableLiveData<Event<Reminder>> mutableLiveData5 = new MutableLiveData<>();
        this.mutableDeleteEvent = mutableLiveData5;
        this.deleteEvent = mutableLiveData5;
        this.itemListener = new ViewModelListener(this, 0);
        // The int passed here (4, while MonthListViewModel passes 5) is stored by
        // DecorViewListener.
        this.decorListener = new DecorViewListener(this, 4);
        // Two separate receiver instances are created, one for date changes and one for time
        // changes.
        this.dateChangeReceiver = new DateChangeReceiver();
        this.timeChangeReceiver = new DateChangeReceiver();
        this.swipeCallback = new SwipeToDeleteCallback(context);
        MutableLiveData<Event<Integer>> mutableLiveData6 = new MutableLiveData<>();
        this.mutableSwipeAction = mutableLiveData6;
        this.swipeAction = mutableLiveData6;
        MutableLiveData<Event<Integer>> mutableLiveData7 = new MutableLiveData<>();
        this.mutableSelection = mutableLiveData7;
        this.selection = mutableLiveData7;
    }

    /**
     * Static, and takes the view model explicitly. It launches in that view model's scope a
     * coroutine that runs FilterRemindersByText with 0L, the view model and filterText, and
     * returns without waiting for the filtering to finish.
     */
    public static final void applyFilter(DayListViewModel dayListViewModel, String filterText) {
        intrinsics.KotlinIntrinsics.launch$default(ViewModelScopes.viewModelScope(dayListViewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new FilterRemindersByText(0L, dayListViewModel, filterText).invoke((kotlin.coroutines.Continuation) c), 3);
    }

    public final void postSelection(int i) {
        // Uses setValue rather than postValue, so it must be called on the main thread, and
        // observers see the value at once.
        this.mutableSelection.setValue(new Event<>(i));
    }

    public final ReminderAdapter getRecyclerAdapter() {
        return this.recyclerAdapter;
    }

    /** One event each time a background refresh of the reminders has finished. */
    public final MutableLiveData<Event<Object>> events = new MutableLiveData<>();
    /** The day's reminders whose description holds the search text. */
    public final MutableLiveData<Event<java.util.List<Reminder>>> filtered = new MutableLiveData<>();

    /** Posted once a reminder of the day is deleted. */
    public final MutableLiveData<Event<kotlin.Unit>> mutableDeleted = new MutableLiveData<>();

    /** Posted when the screen's banner is clicked: the list is filtered again from scratch. */
    public final androidx.lifecycle.e0_2 clickEvent = new androidx.lifecycle.e0_2();
    /** Posted when the filter field is clicked: the completed screen opens its filter popup. */
    public final androidx.lifecycle.e0_2 mutableFilterEvent = new androidx.lifecycle.e0_2();
    /**
     * Not a separate stream: it is the same object as mutableFilterEvent, so observing either one
     * gets the same events.
     */
    public final androidx.lifecycle.e0_2 completedEvents = mutableFilterEvent;

    /** A message text for the screen; the list is filtered again from scratch. */
    public final androidx.lifecycle.e0_2 mutableMessage = new androidx.lifecycle.e0_2();

    /** The search text each time it changes; the list is filtered by it. */
    public final androidx.lifecycle.e0_2 mutableCount = new androidx.lifecycle.e0_2();

    /** Posts every change of the search text on mutableCount; a submit is left to the view. */
    public final androidx.appcompat.widget.SearchView.OnQueryTextListener queryTextListener = new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false lets the SearchView run its default submit handling.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // A null text is posted as "", so observers never get null; for example, clearing the
            // field posts "".
            mutableCount.j(new Event<>(newText == null ? "" : newText));
            // Returning true marks the change as handled by this listener.
            return true;
        }
    };
}
