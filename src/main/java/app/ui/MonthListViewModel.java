/*
 * Holds the month calendar screen's collaborators and its one-shot Event streams. Each mutable and
 * public pair of fields shares one MutableLiveData; mutableScroll has no public alias. The
 * constructor builds the settings and a month title format. It also wires three listeners back to
 * this view model: touches picked up by ListTouchListener reach observers through monthChange.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.calendar.CalendarAdapter2;
import app.reminder.data.FilterUseCase;
import app.reminder.data.ReminderFilterUseCase;
import app.reminders.DateTimeFacade;
import app.settings2.Event;
import app.settings2.SettingsPrefs;
import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class MonthListViewModel extends ViewModel {
    /**
     * Not set in the constructor; stays null until assigned.
     */
    public CalendarAdapter2 adapter;
    /**
     * The Context is kept for the view model's lifetime and also builds the settings.
     */
    public final Context context;
    public final DateTimeFacade dateService;
    public final FilterUseCase reminderFilter;
    public final MutableLiveData<Event<Long>> mutableDayClick;
    public final MutableLiveData<Event<Long>> dayClick;
    public final MutableLiveData<Event<Unit>> mutableScroll;
    public final MutableLiveData<Event<MotionEvent>> mutableMonthChange;
    public final MutableLiveData<Event<MotionEvent>> monthChange;
    public final MutableLiveData<Event<Long>> mutableDayLongClick;
    public final MutableLiveData<Event<Long>> dayLongClick;
    public final MutableLiveData<Event<Unit>> mutableClose;
    public final MutableLiveData<Event<Unit>> close;
    public final MutableLiveData<Event<Unit>> mutableUndo;
    public final MutableLiveData<Event<Unit>> undo;
    public final SettingsPrefs settings;
    public final SimpleDateFormat monthFormat;
    public final MutableLiveData<Event<Unit>> mutableToday;
    public final MutableLiveData<Event<Unit>> today;
    public final MutableLiveData<Event<Long>> mutableDateChanged;
    public final MutableLiveData<Event<Long>> dateChanged;
    public final SwipeGestureListener headerHolder;
    public final ListTouchListener touchListener;
    public final DecorViewListener decorListener;

    public MonthListViewModel(Context context, DateTimeFacade dateService, ReminderFilterUseCase reminderFilter) {
        this.context = context;
        this.dateService = dateService;
        this.reminderFilter = reminderFilter;
        MutableLiveData<Event<Long>> mutableLiveData = new MutableLiveData<>();
        this.mutableDayClick = mutableLiveData;
        this.dayClick = mutableLiveData;
        // Has no public alias field; observers use mutableScroll directly.
        this.mutableScroll = new MutableLiveData<>();
        MutableLiveData<Event<MotionEvent>> mutableLiveData2 = new MutableLiveData<>();
        this.mutableMonthChange = mutableLiveData2;
        this.monthChange = mutableLiveData2;
        MutableLiveData<Event<Long>> mutableLiveData3 = new MutableLiveData<>();
        this.mutableDayLongClick = mutableLiveData3;
        this.dayLongClick = mutableLiveData3;
        MutableLiveData<Event<Unit>> mutableLiveData4 = new MutableLiveData<>();
        this.mutableClose = mutableLiveData4;
        this.close = mutableLiveData4;
        MutableLiveData<Event<Unit>> mutableLiveData5 = new MutableLiveData<>();
        this.mutableUndo = mutableLiveData5;
        this.undo = mutableLiveData5;
        this.settings = new SettingsPrefs(context);
        // "LLLL yyyy" gives the standalone full month name followed by the year. The locale is
        // read once here, so a later locale change shows only in a new instance.
        this.monthFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
        MutableLiveData<Event<Unit>> mutableLiveData6 = new MutableLiveData<>();
        this.mutableToday = mutableLiveData6;
        this.today = mutableLiveData6;
        MutableLiveData<Event<Long>> mutableLiveData7 = new MutableLiveData<>();
        this.mutableDateChanged = mutableLiveData7;
        this.dateChanged = mutableLiveData7;
        // The swipe listener, the touch listener and the decor listener are each given this view
        // model, so what they receive comes back through its streams.
        this.headerHolder = new SwipeGestureListener(this);
        this.touchListener = new ListTouchListener(this);
        // The 5 is stored by DecorViewListener; DayListViewModel passes 4.
        this.decorListener = new DecorViewListener(this, 5);
    }

    public final CalendarAdapter2 getAdapter() {
        return this.adapter;
    }

    /** The month screen's streams: its title, a load request, a month step, a clicked day, a grid
     * position to scroll to, a redraw, error and other messages, and the refresh spinner's state. */
    public final MutableLiveData<Event<String>> monthTitle = new MutableLiveData<>();
    public final MutableLiveData<Event<Unit>> loadEvents = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> navigation = new MutableLiveData<>();
    public final MutableLiveData<Event<ClickData>> viewActions = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> scrollEvents = new MutableLiveData<>();
    public final MutableLiveData<Event<Unit>> reloadEvents = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> errorEvents = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> messageEvents = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> refreshEvents = new MutableLiveData<>();

    /** Every reminder of the month grid, as LoadAllRemindersTask loads it. */
    public final MutableLiveData<Event<java.util.List<com.cytatro.core.data.db.Reminder>>> reminderEvents = new MutableLiveData<>();
}
