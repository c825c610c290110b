/*
 * ViewModel behind a list of reminders shown through a DayRecyclerAdapter. The adapter holds the
 * selection as positions in selectedItems that index into its items list. Each action turns those
 * positions into Reminder objects, changes them or builds text from them, then publishes an Event
 * through one of the LiveData pairs or hands the reminders to a DayDismissTask, DayDeleteTask,
 * DaySnoozeTask or DayRescheduleTask via c7.f_2.u. recyclerAdapter and listLayoutManager are
 * public, non-final and not set by the constructor, so they must be assigned before any method
 * that reads them runs.
 */
package com.cytatro.ux;

import alarms.AlarmServiceImpl;

import analytics.Analytics;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import c7.f_2;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.base.BZListLayoutManager;

import common.AccountService;
import common.DateFormats;
import app.settings2.Event;
import common.PrefsManager;

import consent.ConsentStore;

import app.reminder.repository.ReminderRepository;

import day.DayDialogHelper;
import day.DayListDecoration;
import day.DayListDivider;
import day.DayRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listing.ItemSelection;

import services.AlarmService;
import services.SettingsService;
import services.SettingsServiceImpl;

import state.StateHolder;

import store.SharedStore;

import time.DateService;
import time.DateTime;

import timetext.TimeTitles;

import vmtasks.DayDeleteTask;
import vmtasks.DayDismissTask;
import vmtasks.DayRescheduleTask;
import vmtasks.DaySnoozeTask;
import vmtasks.ShareContent;
import vmtasks.VmCallback;

/**
 * The ViewModel keeps a Context and builds DayListDivider from it; the annotation silences the
 * lint warning about holding one.
 */
@SuppressLint({"StaticFieldLeak"})
public final class CalendarDayVM extends ViewModel {
    // These three fields are filled in from outside after construction; recyclerAdapter and
    // listLayoutManager are read through null checks that end in throw null.
    public BZListLayoutManager listLayoutManager;
    public DayDialogHelper dialogHelper;
    public DayRecyclerAdapter recyclerAdapter;
    public final Context context;
    public final ClipboardManager clipboardManager;
    public final AccountService accountService;
    public final PrefsManager prefsManager;
    public final DateService dateService;
    public final Resources resources;
    public final SettingsService settings;
    public final ReminderRepository reminderRepo;
    public final ReminderRepository alarmRepo;
    public final AlarmService scheduler;
    public final Analytics analytics;
    public final SharedStore sharedStore;
    public final ConsentStore consentStore;
    // Each liveN is the same object as liveNMutable. The methods below publish Events through
    // live2, live3, live6, live11 and live12.
    public final MutableLiveData live1Mutable;
    public final MutableLiveData live1;
    public final MutableLiveData live2Mutable;
    public final MutableLiveData live2;
    public final MutableLiveData live3Mutable;
    public final MutableLiveData live3;
    public final MutableLiveData live4Mutable;
    public final MutableLiveData live4;
    public final MutableLiveData live5Mutable;
    public final MutableLiveData live5;
    public final MutableLiveData live6Mutable;
    public final MutableLiveData live6;
    public final MutableLiveData live7Mutable;
    public final MutableLiveData live7;
    public final MutableLiveData live8Mutable;
    public final MutableLiveData live8;
    public final MutableLiveData live9Mutable;
    public final MutableLiveData live9;
    public final MutableLiveData live10Mutable;
    public final MutableLiveData live10;
    public final MutableLiveData live11Mutable;
    public final MutableLiveData live11;
    public final MutableLiveData live12Mutable;
    public final MutableLiveData live12;
    public final MutableLiveData live13Mutable;
    public final MutableLiveData live13;
    public final MutableLiveData live14Mutable;
    public final MutableLiveData live14;
    public final MutableLiveData live15Mutable;
    public final MutableLiveData live15;
    public final MutableLiveData live16Mutable;
    public final MutableLiveData live16;
    public final MutableLiveData live17Mutable;
    public final MutableLiveData live17;
    public final MutableLiveData live18Mutable;
    public final MutableLiveData live18;
    public final StateHolder holder1;
    public final StateHolder holder2;
    public final StateHolder holder3;
    public final app.ui.ClickEvents popup;
    public final ItemSelection firstSelection;
    public final ItemSelection secondSelection;
    public final DayListDecoration listDecoration;
    public final VmCallback callback;
    public final DayListDivider listDivider;

    public CalendarDayVM(Context context,
            ClipboardManager clipboardManager,
            AccountService accountService,
            PrefsManager prefsManager,
            DateService dateService,
            Resources resources,
            SettingsServiceImpl settings,
            ReminderRepository reminderRepo,
            ReminderRepository alarmRepo,
            AlarmServiceImpl scheduler,
            Analytics analytics,
            SharedStore sharedStore,
            ConsentStore consentStore) {
        // Only these five parameters go through c7.d_2.m; context and the remaining services are
        // stored as passed.
        c7.d_2.m("clipboardManager", clipboardManager);
        c7.d_2.m("accountService", accountService);
        c7.d_2.m("prefsManager", prefsManager);
        c7.d_2.m("dateService", dateService);
        c7.d_2.m("resources", resources);

        this.context = context;
        this.clipboardManager = clipboardManager;
        this.accountService = accountService;
        this.prefsManager = prefsManager;
        this.dateService = dateService;
        this.resources = resources;
        this.settings = settings;
        this.reminderRepo = reminderRepo;
        this.alarmRepo = alarmRepo;
        this.scheduler = scheduler;
        this.analytics = analytics;
        this.sharedStore = sharedStore;
        this.consentStore = consentStore;

        this.live1Mutable = new MutableLiveData();
        this.live1 = this.live1Mutable;
        this.live2Mutable = new MutableLiveData();
        this.live2 = this.live2Mutable;
        this.live3Mutable = new MutableLiveData();
        this.live3 = this.live3Mutable;
        this.live4Mutable = new MutableLiveData();
        this.live4 = this.live4Mutable;
        this.live5Mutable = new MutableLiveData();
        this.live5 = this.live5Mutable;
        this.live6Mutable = new MutableLiveData();
        this.live6 = this.live6Mutable;
        this.live7Mutable = new MutableLiveData();
        this.live7 = this.live7Mutable;
        this.live8Mutable = new MutableLiveData();
        this.live8 = this.live8Mutable;
        this.live9Mutable = new MutableLiveData();
        this.live9 = this.live9Mutable;
        this.live10Mutable = new MutableLiveData();
        this.live10 = this.live10Mutable;
        this.live11Mutable = new MutableLiveData();
        this.live11 = this.live11Mutable;
        this.live12Mutable = new MutableLiveData();
        this.live12 = this.live12Mutable;
        this.live13Mutable = new MutableLiveData();
        this.live13 = this.live13Mutable;
        this.live14Mutable = new MutableLiveData();
        this.live14 = this.live14Mutable;
        this.live15Mutable = new MutableLiveData();
        this.live15 = this.live15Mutable;
        this.live16Mutable = new MutableLiveData();
        this.live16 = this.live16Mutable;
        this.live17Mutable = new MutableLiveData();
        this.live17 = this.live17Mutable;
        this.live18Mutable = new MutableLiveData();
        this.live18 = this.live18Mutable;

        this.holder1 = new StateHolder();
        this.holder2 = new StateHolder();
        this.holder3 = new StateHolder();

        this.popup = new app.ui.ClickEvents();
        this.firstSelection = new ItemSelection();
        this.secondSelection = new ItemSelection();
        this.listDecoration = new DayListDecoration();
        // VmCallback and DayListDivider are built last, once every other field is set;
        // DayListDivider takes the Context passed in.
        this.callback = new VmCallback(3, this);
        this.listDivider = new DayListDivider(context);
    }

    // With one reminder selected, its status becomes NEW when the c7.d_2.b check against DISMISSED
    // passes and DISMISSED otherwise. With several selected, every one is set to DISMISSED, so a
    // multi-selection never restores NEW. With none, the list is empty and the task still starts
    // with it. Statuses change in memory first, so DayDismissTask receives the already changed
    // reminders.
    public final void toggleDismissed() {
        List<Reminder> selected = getSelectedReminders();
        if (selected.size() == 1) {
            if (c7.d_2.b(selected.get(0).getStatus(), "DISMISSED")) {
                selected.get(0).setStatus("NEW");
            } else {
                selected.get(0).setStatus("DISMISSED");
            }
        } else {
            Iterator<Reminder> it = selected.iterator();
            while (it.hasNext()) {
                it.next().setStatus("DISMISSED");
            }
        }
        c7.f_2.u(com.bumptech.glide.d_2.s(this), null, new DayDismissTask(selected, this,
                null), 3);
    }

    // Builds its own list from the adapter instead of calling getSelectedReminders, so copying
    // leaves synced values alone. One reminder copies its description, with null turned into an
    // empty string. Several give numbered lines: descriptions Call and Pay become "1. Call." and
    // "2. Pay.", each followed by a newline. A null description among several is appended as the
    // text null.
    public final void copySelectedText() {
        boolean hasSelection;
        List selectedPositions = getRecyclerAdapter().selectedItems;
        List<Integer> list = selectedPositions;
        ArrayList selected = new ArrayList();
        for (Integer position : list) {
            List alarms = getRecyclerAdapter().items;
            c7.d_2.l("selectedItem", position);
            selected.add(alarms.get(position.intValue()));
        }
        String copiedText = "";
        if (selected.size() == 1) {
            hasSelection = true;
            copiedText = ((Reminder) selected.get(0)).getDescription();
            if (copiedText == null) {
                copiedText = "";
            }
        } else if (selected.size() > 1) {
            hasSelection = true;
            StringBuilder copiedText1 = new StringBuilder(copiedText);
            int size = selected.size();
            for (int i = 0; i < size; i++) {
                copiedText1.append(i + 1).append(". ").append(((Reminder) selected.get(i)).getDescription()).append(".\n");
            }
            String copiedText2 = copiedText1.toString();
            c7.d_2.l("sb.toString()", copiedText2);
            copiedText = copiedText2;
        } else {
            hasSelection = false;
        }

        // The clipboard is only touched when there is text, and the clip's label is the app_name
        // string.
        if (copiedText.length() > 0) {
            ClipData data = ClipData.newPlainText(resources.getString(R.string.app_name),
                    copiedText);
            clipboardManager.setPrimaryClip(data);
        }

        // A single reminder with an empty or null description gives the error toast and leaves the
        // clipboard unchanged, as does an empty selection.
        int message = copiedText.length() > 0 && hasSelection ? R.string.copied : R.string.error;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // This Event goes out on live11 after every call, whatever the copy result.
        live11Mutable.j(new Event(va.h_2.a));
    }

    // Ids are collected only for reminders whose getReminderId is non-null, so idList can be
    // shorter than reminders; DayDeleteTask gets both lists.
    public final void deleteSelected() {
        List<Reminder> reminders = getSelectedReminders();
        List<Long> idList = new ArrayList<>();
        for (Reminder reminder : reminders) {
            Number reminderId = reminder.getReminderId();
            if (reminderId != null) {
                idList.add(reminderId.longValue());
            }
        }
        // removeAll matches by equals and runs before the loop, which then passes the positions as
        // they were recorded in selectedItems.
        getRecyclerAdapter().items.removeAll(reminders);
        // The cast requires selectedItems to be an ArrayList; another List type throws
        // ClassCastException.
        for (Integer position : (ArrayList<Integer>) getRecyclerAdapter().selectedItems) {
            getRecyclerAdapter().e(position);
        }
        c7.f_2.u(com.bumptech.glide.d_2.s(this), null, new DayDeleteTask(this, reminders, idList, null), 3);
    }

    // Uses the same list building and numbering as copySelectedText and also leaves synced values
    // alone. The DateTime always comes from the first selected reminder's getDateFire, even when
    // several are shared. With nothing selected, the ShareContent carries an empty description and
    // a null DateTime and is still published on live12.
    public final void shareSelected() {
        List selectedPositions = getRecyclerAdapter().selectedItems;
        List<Integer> list = selectedPositions;
        ArrayList selected = new ArrayList();
        for (Integer position : list) {
            List alarms = getRecyclerAdapter().items;
            c7.d_2.l("selectedItem", position);
            selected.add(alarms.get(position.intValue()));
        }
        String description = "";
        DateTime dateTime = null;
        if (selected.size() == 1) {
            description = ((Reminder) selected.get(0)).getDescription();
            if (description == null) {
                description = "";
            }
            dateTime = new DateTime(((Reminder) selected.get(0)).getDateFire());
        } else if (selected.size() > 1) {
            StringBuilder result = new StringBuilder(description);
            int size = selected.size();
            int n = 1;
            for (int i = 0; i < size; i++) {
                result.append(n).append(". ").append(((Reminder) selected.get(i)).getDescription()).append(".\n");
                n++;
            }
            String description1 = result.toString();
            c7.d_2.l("sb.toString()", description1);
            description = description1;
            dateTime = new DateTime(((Reminder) selected.get(0)).getDateFire());
        }
        ShareContent content = new ShareContent(description, dateTime);
        live12Mutable.j(new Event(content));
    }

    // minutes selects the PrefsManager getter: 15, 30, 45 and 60 map to their own, and any other
    // value falls back to snoozeTime15(). The chosen time also fills the snoozed_to_x message
    // through TimeTitles.getTitle, and DaySnoozeTask receives the reminders, the time and that
    // message.
    public final void snoozeSelected(int minutes, List<Reminder> reminders) {
        c7.d_2.m("reminders", reminders);
        PrefsManager prefsManager = this.prefsManager;
        int selectedTime;
        if (minutes != 15) {
            if (minutes != 30) {
                if (minutes == 45) {
                    selectedTime = prefsManager.snoozeTime45();
                } else if (minutes != 60) {
                    selectedTime = prefsManager.snoozeTime15();
                } else {
                    selectedTime = prefsManager.snoozeTime60();
                }
            } else {
                selectedTime = prefsManager.snoozeTime30();
            }
        } else {
            selectedTime = prefsManager.snoozeTime15();
        }
        int snoozeTime = selectedTime;
        SimpleDateFormat dateFormat = DateFormats.DATE_FORMAT;
        String message = resources.getString(R.string.snoozed_to_x, TimeTitles.getTitle(resources, snoozeTime));
        c7.d_2.l("resources.getString(R.st\u2026alTitle(resources, time))", message);
        c7.f_2.u(com.bumptech.glide.d_2.s(this), null, new DaySnoozeTask(this, reminders, snoozeTime, message, null), 3);
    }

    // Returns the adapter once it has been assigned; otherwise c7.d_2.X is called with the field
    // name and, if that returns, throw null raises a NullPointerException.
    public final DayRecyclerAdapter getRecyclerAdapter() {
        DayRecyclerAdapter adapter = this.recyclerAdapter;
        if (adapter != null) {
            return adapter;
        }

        c7.d_2.X("recyclerAdapter");
        throw null;
    }

    // The result follows the order of selectedItems, not the list order. Each Reminder is the
    // adapter's own object, so setSynced(0L) changes the list item as soon as this runs, before
    // any task uses it. A position outside items throws IndexOutOfBoundsException from List.get.
    public final ArrayList getSelectedReminders() {
        List selectedPositions = getRecyclerAdapter().selectedItems;
        List<Integer> list = selectedPositions;
        ArrayList selected = new ArrayList();
        for (Integer position : list) {
            List alarms = getRecyclerAdapter().items;
            c7.d_2.l("selectedItem", position);
            Reminder reminder = (Reminder) alarms.get(position.intValue());
            reminder.setSynced(0L);
            selected.add(reminder);
        }
        return selected;
    }

    // Reads no selection; the timestamp and DateTime go to DayRescheduleTask unchanged.
    public final void rescheduleReminder(DateTime dateTime, long timestamp) {
        c7.f_2.u(com.bumptech.glide.d_2.s(this), null, new DayRescheduleTask(timestamp, this, dateTime, null), 3);
    }

    // The reminder published on live3 is the one at the first entry of selectedItems; live2 gets
    // its Event even when nothing is selected.
    public final void openDetails() {
        if (getRecyclerAdapter().selectedItems.size() > 0) {
            Reminder reminder = (Reminder) getRecyclerAdapter().items.get(((Number) getRecyclerAdapter().selectedItems.get(0)).intValue());
            live3Mutable.j(new Event(reminder));
        }
        live2Mutable.j(new Event(va.h_2.a));
    }

    // Works the same as openDetails, but the reminder goes out on live6.
    public final void openEditor() {
        if (getRecyclerAdapter().selectedItems.size() > 0) {
            Reminder reminder = (Reminder) getRecyclerAdapter().items.get(((Number) getRecyclerAdapter().selectedItems.get(0)).intValue());
            live6Mutable.j(new Event(reminder));
        }
        live2Mutable.j(new Event(va.h_2.a));
    }

    public final void refreshVisibleRange() {
        LinearLayoutManager layoutManager = this.listLayoutManager;
        if (layoutManager == null) {
            c7.d_2.X("listLayoutManager");
            throw null;
        }
        // The layout manager is checked for null before each of its three calls.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        LinearLayoutManager layoutManager1 = this.listLayoutManager;
        if (layoutManager1 == null) {
            c7.d_2.X("listLayoutManager");
            throw null;
        }
        int lastVisible = layoutManager1.findLastVisibleItemPosition();
        LinearLayoutManager layoutManager2 = this.listLayoutManager;
        if (layoutManager2 == null) {
            c7.d_2.X("listLayoutManager");
            throw null;
        }
        // visibleCount counts both ends, so first 3 and last 7 give 5. If a() returns 20, 3 + 5 +
        // 1 = 9 is below it and itemCount becomes 7; if a() returns 9, the test fails and
        // itemCount stays 5.
        int visibleCount = lastVisible - layoutManager2.findFirstVisibleItemPosition() + 1;
        // Include two extra rows when they exist past the visible range.
        int itemCount = firstVisible + visibleCount + 1 < getRecyclerAdapter().a() ? visibleCount + 2 : visibleCount;
        getRecyclerAdapter().a.c(firstVisible, null, itemCount);
    }
}
