/*
 * Keeps the state behind a reminder list and turns user actions into changes on its adapter and
 * into Event objects handed to holder fields. Dismiss, copy, delete, share, edit and view read the
 * adapter's selectedIds as positions into its reminders list. Dismiss, delete, snooze and
 * reschedule hand their remaining work to blocks started through KotlinIntrinsics.launch with the
 * scope from ViewModelScopes.getScope. Copy, share, edit and view hand Event objects to the
 * mutable holders through j. recyclerAdapter and listLayoutManager are assigned from outside after
 * construction, and each method that reads them throws through KotlinIntrinsics.throwUninitialized
 * while they are still null.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import app.calendar.EventChannel;
import app.common.SettingsPrefsHolder;
import app.compat.DelegatingAdapter;
import app.decor.ReminderActionModeCallback;
import app.decor.DividerItemDecoration;
import app.decor.ReminderListAdapter;
import app.decor.SwipeActionCallback;
import deps.DependencySet;
import app.reminder.data.ReminderFilterUseCase;
import app.reminder.repository.ReminderScheduler;
import app.reminder.reschedule.UseCase;
import app.reminders.DateTimeFacade;
import app.reminders.TimeWrapper;
import app.settings2.Event;
import app.settings2.SettingsPrefs;
import app.text.ViewModelScopes;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.base.BZListLayoutManager;
import intrinsics.KotlinIntrinsics;
import app.receiver.DateChangeReceiver;
import prefs.PrefsHelper;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ReminderListViewModel extends androidx.lifecycle.a1_2 {
    public final Context context;
    public final ClipboardManager clipboardManager;
    public final SettingsPrefs prefsManager;
   
    public final DateTimeFacade dateService;
    public final Resources resources;

    public final UseCase timeFormatter;
    public final UseCase dateFormatter;
   
    public final ReminderScheduler userRepository;
    public final SettingsPrefsHolder themeHelper;
    public final DelegatingAdapter calendarHelper;
    public final PrefsHelper snoozeCalculator;

    /**
     * Not set by the constructor; it must be assigned before any method that goes through
     * getRecyclerAdapter, which throws while it is null.
     */
    public ReminderListAdapter recyclerAdapter;
    /**
     * Read only by prefetchAdjacentItems, which throws if it has not been assigned.
     */
    public BZListLayoutManager listLayoutManager;
    public DividerItemDecoration actionsAdapter;

    /**
     * Each mutable holder has a public counterpart that the constructor sets to the very same
     * object, so both names reach one holder; the methods here write only through the mutable
     * names.
     */
    public final androidx.lifecycle.e0_2 mutableEditReminder = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 editReminder;
    public final androidx.lifecycle.e0_2 mutableCloseEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 closeEvent;
    public final androidx.lifecycle.e0_2 mutableEditEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 editEvent;
    public final androidx.lifecycle.e0_2 mutableSnoozeEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 snoozeEvent;
    public final androidx.lifecycle.e0_2 mutableDeleteEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 deleteEvent;
    public final androidx.lifecycle.e0_2 mutableCopyEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 copyEvent;
    public final androidx.lifecycle.e0_2 mutableDetailEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 detailEvent;
    public final androidx.lifecycle.e0_2 mutableShareEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 shareEvent;
    
    public final androidx.lifecycle.e0_2 mutableRescheduleEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 rescheduleEvent;
    public final androidx.lifecycle.e0_2 mutableSelectEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 selectEvent;
    public final androidx.lifecycle.e0_2 mutableShareResult = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 shareResult;
    public final androidx.lifecycle.e0_2 mutableShareTextEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 shareTextEvent;
    public final androidx.lifecycle.e0_2 mutableMessageEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 messageEvent;
    public final androidx.lifecycle.e0_2 mutableRefreshEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 refreshEvent;
    public final androidx.lifecycle.e0_2 mutableUndoEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 undoEvent;
    public final androidx.lifecycle.e0_2 mutableSyncEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 syncEvent;
    public final androidx.lifecycle.e0_2 mutableErrorEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 errorEvent;
    public final androidx.lifecycle.e0_2 mutableLoadingEvent = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 loadingEvent;

    /**
     * These channels, the click tracker and the two receivers are created together with the view
     * model and, being final, are never replaced.
     */
    public final EventChannel selectionRequests = new EventChannel();
    public final EventChannel dismissRequests = new EventChannel();
    public final EventChannel snoozeRequests = new EventChannel();
    public final ClickEvents selectionTracker = new ClickEvents();

    public final DateChangeReceiver undoCounterA = new DateChangeReceiver();
    public final DateChangeReceiver undoCounterB = new DateChangeReceiver();

    public final ReminderFilterUseCase reminderStore;
    public final ReminderActionModeCallback snoozeDialogHelper = new ReminderActionModeCallback();
    public final DecorViewListener itemClickListener = new DecorViewListener(this, 3);
    public final DependencySet notifier;
    public final SwipeActionCallback notificationHelper;

    /**
     * Stores every injected dependency as given, points each public holder at its mutable twin,
     * and builds the SwipeActionCallback from the same context.
     */
    public ReminderListViewModel(final Context context, final ClipboardManager clipboardManager, final SettingsPrefs settings, final ReminderScheduler userRepository, final DateTimeFacade dateService, final Resources res, final ReminderFilterUseCase store, final UseCase timeFormatter, final UseCase dateFormatter, final DependencySet notifier, final SettingsPrefsHolder themeHelper, final DelegatingAdapter calendarHelper, final PrefsHelper snoozeCalculator) {
        super();
        this.context = context;
        this.clipboardManager = clipboardManager;
        this.prefsManager = settings;
        this.userRepository = userRepository;
        this.dateService = dateService;
        this.resources = res;
        this.reminderStore = store;
        this.timeFormatter = timeFormatter;
        this.dateFormatter = dateFormatter;
        this.notifier = notifier;
        this.themeHelper = themeHelper;
        this.calendarHelper = calendarHelper;
        this.snoozeCalculator = snoozeCalculator;
        this.editReminder = this.mutableEditReminder;
        this.closeEvent = this.mutableCloseEvent;
        this.editEvent = this.mutableEditEvent;
        this.snoozeEvent = this.mutableSnoozeEvent;
        this.deleteEvent = this.mutableDeleteEvent;
        this.copyEvent = this.mutableCopyEvent;
        this.detailEvent = this.mutableDetailEvent;
        this.shareEvent = this.mutableShareEvent;
       
        this.rescheduleEvent = this.mutableRescheduleEvent;
        this.selectEvent = this.mutableSelectEvent;
       
        this.shareResult = this.mutableShareResult;
        this.shareTextEvent = this.mutableShareTextEvent;
        this.messageEvent = this.mutableMessageEvent;
        this.refreshEvent = this.mutableRefreshEvent;
        this.undoEvent = this.mutableUndoEvent;
        this.syncEvent = this.mutableSyncEvent;
        this.errorEvent = this.mutableErrorEvent;
        this.loadingEvent = this.mutableLoadingEvent;
        this.notificationHelper = new SwipeActionCallback(context);
    }

    public final void dismissSelected() {
        // getSelectedReminders also sets synced to 0 on each reminder, so the dismissed ones are
        // passed on marked unsynced.
        final ArrayList selectedReminders = getSelectedReminders();
        // Exactly one selection toggles: DISMISSED goes back to NEW and any other status becomes
        // DISMISSED. Several selections are all set to DISMISSED with no toggle; with none
        // selected, the loop does nothing and an empty list is still launched.
        if (selectedReminders.size() == 1) {
            if (KotlinIntrinsics.areEqual(((Reminder) selectedReminders.get(0)).getStatus(), "DISMISSED")) {
                ((Reminder) selectedReminders.get(0)).setStatus("NEW");
            } else {
                ((Reminder) selectedReminders.get(0)).setStatus("DISMISSED");
            }
        } else {
            for (final Reminder reminder : (ArrayList<Reminder>) selectedReminders) {
                reminder.setStatus("DISMISSED");
            }
        }
        // The statuses are changed on the in-memory objects before the launch, so
        // DismissedRemindersSaver receives reminders that already carry the new status.
        KotlinIntrinsics.launch(ViewModelScopes.getScope(this), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new DismissedRemindersSaver(selectedReminders, this).invoke((kotlin.coroutines.Continuation) c), 3);
    }

    public final void copySelectedDescriptions() {
        // Positions in selectedIds index into the adapter's reminders list, and the items keep the
        // order of selectedIds.
        List selectedIds = getRecyclerAdapter().selectedIds;
        final List items = new ArrayList();
        for (final Object pos : selectedIds) {
            items.add(getRecyclerAdapter().reminders.get(((Number) pos).intValue()));
        }
        boolean hasSelect = false;
        String imageUrl;
        // One item copies its description as is, with null turned into an empty string. Several
        // items become numbered lines; for example, "Buy milk" and "Call" give the lines "1. Buy
        // milk." and "2. Call.", each ended by a newline. No items give an empty string.
        if (items.size() == 1) {
            hasSelect = true;
            imageUrl = ((Reminder) items.get(0)).getDescription();
            if (imageUrl == null) imageUrl = "";
        } else {
            if (items.size() > 1) {
                hasSelect = true;
                StringBuilder sb = new StringBuilder("");
                final int size;
                int i;
                for (size = items.size(), i = 0; i < size; ++i) {
                    // Here a null description is appended by StringBuilder as the text "null".
                    sb.append(i + 1).append(". ").append(((Reminder) items.get(i)).getDescription()).append(".\n");
                }
                imageUrl = sb.toString();
            }
            else imageUrl = "";
            
        }
        
        // The clipboard is left untouched when the text is empty, for example for a single
        // reminder with no description; the clip's label is the app_name string.
        if (imageUrl.length() > 0) {
            final ClipData newPlainText = ClipData.newPlainText(resources.getString(com.cytatro.R.string.app_name), imageUrl);
            clipboardManager.setPrimaryClip(newPlainText);
        }
        // Shows copied only when non-empty text was built; an empty result, including the case of
        // no selection, shows error instead.
        final int messageId = imageUrl.length() > 0 && hasSelect ? com.cytatro.R.string.copied : com.cytatro.R.string.error;
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, messageId, 0).show();
        final androidx.lifecycle.e0_2 mutableShareResult = this.mutableShareResult;
        // mutableShareResult gets an Event of Unit whether the copy succeeded or not.
        final Event event = new Event(Unit.INSTANCE);
        mutableShareResult.j(event);
    }

    public final void deleteSelected() {
        // Reminders with a null id stay in the removed list but get no entry in ids, so
        // ListFetcher can receive fewer ids than reminders.
        final ArrayList all = getSelectedReminders();
        final ArrayList<Long> ids = new ArrayList<>();
        for (final Reminder reminder : (ArrayList<Reminder>) all) {
            final Long reminderId = reminder.getReminderId();
            if (reminderId != null) {
                ids.add(reminderId);
            }
        }
        // removeAll drops every element equal to a selected reminder, and it runs before any
        // removal notice below is sent.
        getRecyclerAdapter().reminders.removeAll(all);
        // Copied so that sorting does not reorder the adapter's own selectedIds list. For example,
        // a selection of [1, 4] is notified as 4, then 1.
        final ArrayList<Integer> removedPositions = new ArrayList<Integer>(getRecyclerAdapter().selectedIds);
        // Highest positions first, so each notice refers to a row that has not shifted yet.
        Collections.sort(removedPositions, Collections.reverseOrder());
        final Iterator iterator = removedPositions.iterator();
        while (iterator.hasNext()) {
            final int n = ((Number) iterator.next()).intValue();
            getRecyclerAdapter().notifyItemRemoved(n);
        }
        // By the time the block is started, the adapter's list and its removal notices are already
        // updated; the block gets the full removed list and the non-null ids.
        KotlinIntrinsics.launch(ViewModelScopes.getScope(this), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ListFetcher(this, all, (ArrayList) ids).invoke((kotlin.coroutines.Continuation) c), 3);
    }

    public final void shareSelected() {
        final Iterable selectedIds = getRecyclerAdapter().selectedIds;
        final ArrayList list = new ArrayList<>();
        final Iterator iterator = selectedIds.iterator();
        while (iterator.hasNext()) {
            final int n = ((Number) iterator.next()).intValue();
            list.add(getRecyclerAdapter().reminders.get(n));
        }
        // Text rules match copySelectedDescriptions. The time is the first selected reminder's
        // fire date, and with no selection the ResultData carries an empty text and a null
        // TimeWrapper.
        final boolean b = list.size() == 1;
        String text = "";
        ResultData resultData;
        if (b) {
            final String description = ((Reminder) list.get(0)).getDescription();
            if (description != null) {
                text = description;
            }
            resultData = new ResultData(text, new TimeWrapper(((Reminder) list.get(0)).getDateFire()));
        } else if (list.size() > 1) {
            final StringBuilder sb = new StringBuilder("");
            final int size = list.size();
            int j = 0;
            int n2 = 1;
            // j walks the items, and n2 is the 1-based number printed before each one.
            while (j < size) {
                sb.append(n2).append(". ").append(((Reminder) list.get(j)).getDescription()).append(".\n");
                ++n2;
                ++j;
            }
            text = sb.toString();
            resultData = new ResultData(text, new TimeWrapper(((Reminder) list.get(0)).getDateFire()));
        }
        else {
            resultData = new ResultData(text, (TimeWrapper) null);
        }
        final androidx.lifecycle.e0_2 mutableShareTextEvent = this.mutableShareTextEvent;
        // mutableShareTextEvent receives the ResultData even when nothing is selected.
        final Event event = new Event(resultData);
        mutableShareTextEvent.j(event);
    }

    public final void snoozeReminders(final int n, final List list) {
        // Maps n to a snooze setting: 15, 30, 45 and 60 pick the first to fourth option, and any
        // other value falls back to the first. The value used comes from the setting, not from n;
        // for example, with n = 30 and the second option returning 20, 20 is used.
        final SettingsPrefs prefsManager = this.prefsManager;
        final int minutes;
        if (n != 15) {
            if (n != 30) {
                if (n != 45) {
                    if (n != 60) {
                        minutes = prefsManager.firstSnoozeOption();
                    }
                    else {
                        minutes = prefsManager.fourthSnoozeOption();
                    }
                }
                else {
                    minutes = prefsManager.thirdSnoozeOption();
                }
            }
            else {
                minutes = prefsManager.secondSnoozeOption();
            }
        }
        else {
            minutes = prefsManager.firstSnoozeOption();
        }
        final Resources resources = this.resources;
        // The label is built here, before the launch, and passed to SnoozeScheduler together with
        // the list and the chosen value.
        final String imageUrl = resources.getString(com.cytatro.R.string.snoozed_to_x, new Object[] { app.datetime.SnoozeLabelKt.formatSnoozeLabel(resources, minutes) });
        KotlinIntrinsics.launch(ViewModelScopes.getScope(this), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new SnoozeScheduler(this, list, minutes, imageUrl).invoke((kotlin.coroutines.Continuation) c), 3);
    }

    public final void prefetchAdjacentItems() {
        // Each read of listLayoutManager is checked separately and throws through
        // KotlinIntrinsics.throwUninitialized while it is null.
        final BZListLayoutManager listLayoutManager = this.listLayoutManager;
        if (listLayoutManager == null) {
            KotlinIntrinsics.throwUninitialized("listLayoutManager");
            throw null;
        }
        // Positions come from the layout manager, so the range follows the scroll state at the
        // moment of the call.
        final int firstVisible = listLayoutManager.findFirstVisibleItemPosition();
        final BZListLayoutManager listLayoutManager2 = this.listLayoutManager;
        if (listLayoutManager2 == null) {
            KotlinIntrinsics.throwUninitialized("listLayoutManager");
            throw null;
        }
        final int lastVisible = listLayoutManager2.findLastVisibleItemPosition();
        final BZListLayoutManager listLayoutManager3 = this.listLayoutManager;
        if (listLayoutManager3 == null) {
            KotlinIntrinsics.throwUninitialized("listLayoutManager");
            throw null;
        }
        // Example: first 3 and last 7 give a count of 5. If 3 + 5 + 1 = 9 is below the adapter's
        // a() value, the range starts at 3 with length 7; otherwise its length is 5.
        final int visibleItemCount = lastVisible - listLayoutManager3.findFirstVisibleItemPosition() + 1;
        // Rebinds the visible rows, plus two more below when the list has them.
        int n2;
        if (firstVisible + visibleItemCount + 1 < getRecyclerAdapter().a()) {
            n2 = visibleItemCount + 2;
        }
        else {
            n2 = visibleItemCount;
        }
        // The null third argument sends the range notice with no payload.
        getRecyclerAdapter().notifyItemRangeChanged(firstVisible, n2, null);
    }

    public final ReminderListAdapter getRecyclerAdapter() {
        // Returns the adapter once it is assigned; before that, the call throws instead of
        // returning null.
        final ReminderListAdapter recyclerAdapter = this.recyclerAdapter;
        if (recyclerAdapter != null) {
            return recyclerAdapter;
        }
        KotlinIntrinsics.throwUninitialized("recyclerAdapter");
        throw null;
    }

    public final ArrayList getSelectedReminders() {
        // Builds the reminders in selectedIds order. Setting synced to 0 changes the adapter's own
        // objects, so both dismissSelected and deleteSelected mark their reminders unsynced
        // through this call.
        final List selectedIds = getRecyclerAdapter().selectedIds;
        final ArrayList<Reminder> list = new ArrayList<>();
        for (final Object i : selectedIds) {
            // A position outside the reminders list makes get throw, since no bound check is made
            // here.
            final Reminder element = (Reminder) getRecyclerAdapter().reminders.get(((Number) i).intValue());
            element.setSynced(0L);
            list.add(element);
        }
        return list;
    }

    public final void rescheduleReminder(final TimeWrapper timeWrapper, final long n) {
        // Only starts the block; TodayReminderFilter receives n, this view model and the time, and
        // its filter runs inside the launched block.
        KotlinIntrinsics.launch(ViewModelScopes.getScope(this), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new TodayReminderFilter(n, this, timeWrapper).filter((kotlin.coroutines.Continuation) c), 3);
    }

    public final void editSelected() {
        // When several positions are selected, only the first is used. mutableCloseEvent gets an
        // Event of Unit whether or not anything was selected.
        final List selectedIds = getRecyclerAdapter().selectedIds;
        if (selectedIds.size() > 0) {
            final ReminderListAdapter recyclerAdapter = getRecyclerAdapter();
            final List list = recyclerAdapter.reminders;
            final int n = ((Number) selectedIds.get(0)).intValue();
            final Reminder reminder = (Reminder) list.get(n);
            final androidx.lifecycle.e0_2 mutableEditEvent = this.mutableEditEvent;
            final Event event = new Event(reminder);
            mutableEditEvent.j(event);
        }
        final androidx.lifecycle.e0_2 mutableCloseEvent = this.mutableCloseEvent;
        final Event event2 = new Event(Unit.INSTANCE);
        mutableCloseEvent.j(event2);
    }

    public final void viewSelected() {
        // Same steps as editSelected, except that the chosen reminder goes to mutableCopyEvent.
        final List selectedIds = getRecyclerAdapter().selectedIds;
        if (selectedIds.size() > 0) {
            final ReminderListAdapter recyclerAdapter = getRecyclerAdapter();
            final List list = recyclerAdapter.reminders;
            final int n = ((Number) selectedIds.get(0)).intValue();
            final Reminder reminder = (Reminder) list.get(n);
            final androidx.lifecycle.e0_2 mutableCopyEvent = this.mutableCopyEvent;
            final Event event = new Event(reminder);
            mutableCopyEvent.j(event);
        }
        final androidx.lifecycle.e0_2 mutableCloseEvent = this.mutableCloseEvent;
        final Event event2 = new Event(Unit.INSTANCE);
        mutableCloseEvent.j(event2);
    }

    /** The list's selection began, ended, changed its count (the new count) or was cleared. */
    public final androidx.lifecycle.e0_2 selectionStarted = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 selectionFinished = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 selectionCountChanged = new androidx.lifecycle.e0_2();
    public final androidx.lifecycle.e0_2 selectionCleared = new androidx.lifecycle.e0_2();
    /** A list position to scroll to. */
    public final androidx.lifecycle.e0_2 scrollToPosition = new androidx.lifecycle.e0_2();
    /** The time the list's reminders were last moved to. */
    public final TimeWrapper currentTime = new TimeWrapper();
    /** One event for each long press on the day view. */
    public final androidx.lifecycle.e0_2 longClickEvents = new androidx.lifecycle.e0_2();
}
