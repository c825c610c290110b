/*
 * Shows reminder rows from the content provider in a RecyclerView and lets the user act on a
 * selection of them. The factory methods put a list type, section flag, optional day and focus
 * target into the arguments; onCreate reads them back, onCreateView builds the list and the two
 * action toolbars, and onResume creates the adapter, registers broadcast receivers and starts the
 * CursorLoader chosen by startLoading. onLoadFinished turns the cursor into Bzzz objects and hands
 * them to the adapter. Tapping rows toggles selection and drives an ActionMode whose items,
 * whether from a menu or from plain toolbar views, all end in onMenuItemClick. Snooze, complete
 * and delete are sent to DateUtils or LocalService with a MessageBox, and a result code of 2
 * closes the action mode and reloads the list.
 */
package com.cytatro.ux.base;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.ads.AdsCardView;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.service.MessageBox;
import com.cytatro.sync.SyncAdapter;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.dialogs.AlertDialogFragment;
import com.cytatro.utils.dialogs.DateChooseDialogFragment;
import com.cytatro.utils.dialogs.DialogUtils;
import com.cytatro.ux.BDayDetailsActivity;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.DetailsStartsKt;
import com.cytatro.ux.MainActivatedActivity;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.settings.SettingsSnoozeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own loader callback, toolbar click listener and callback target for the alert and
 * date dialogs, so every asynchronous result comes back into this one instance and its shared
 * adapter state.
 */
public class BZListFragment
        extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>,
        Toolbar.OnMenuItemClickListener,
        AlertDialogFragment.Callback,
        DateChooseDialogFragment.Callback {

    /**
     * Типы списка
     */
    private static final int TYPE_ALL = 0;
    /**
     * Only the activated type skips the rescheduled and sync receivers; onResume and onPause test
     * the same condition so register and unregister stay paired.
     */
    private static final int TYPE_ONLY_ACTIVATED = 1;
    private static final int TYPE_ONLY_DISMISSED = 2;
    private static final int TYPE_WITHOUT_DISMISSED = 3;

    /**
     * Идентификаторы лоадеров
     */
    private final static int LOADER_BZZZ = 1;
    /**
     * Each loader id matches exactly one list type in startLoading and one branch in
     * onCreateLoader and onLoadFinished; a new type needs all three.
     */
    private final static int LOADER_BZZZ_CURRENT_ACTIVE = 2;
    private final static int LOADER_BZZZ_DISMISSED = 3;
    private final static int LOADER_BZZZ_WITHOUT_DISMISSED = 4;

    /**
     * Идентификаторы диалогов
     */
    private static final int DIALOG_ERROR = 2;
    /**
     * These ids come back in onDialogPositiveBtnClick; DIALOG_ERROR has no branch there, so its
     * positive button only closes the dialog.
     */
    private static final int DIALOG_CONFIRM_COMPLETE = 3;
    private static final int DIALOG_CONFIRM_DELETE = 4;
    private static final int DIALOG_CONFIRM_DELETE_ALL = 5;
    /**
     * Shown only in single-day mode, when the tapped reminder belongs to another day; its positive
     * button opens the day held in positionTimeWrapper.
     */
    private static final int DIALOG_CONFIRM_MOVE_TO_DATE = 1;

    /**
     * Extra-данные
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_NEED_SECTIONS = "extra_need_sections";
    /**
     * Holds TimeWrapper.format() output and is parsed back by the TimeWrapper string constructor
     * in onCreate; its presence is what switches the fragment into single-day mode.
     */
    private static final String EXTRA_TODAY = "extra_today";
    /**
     * Parcelable content Uri of a reminder; after each finished load the list scrolls to it when
     * the adapter finds its id.
     */
    private static final String EXTRA_FOCUSED_BZZZ = "focused_bzzz";
    private static final String EXTRA_ACTIVATE_ACTIONS = "activate_actions";
    private static final String EXTRA_LOAD_ADS = "load_ads";

    /**
     * Тег фрагмента
     */
    private static final String TAG = BZListFragment.class.getSimpleName();

    /**
     * Необходимость разделителей
     */
    private boolean needSections = true;

    /**
     * "Сегодня" для списка
     */
    private DateUtils.TimeWrapper todayTimeWrapper;

    /**
     * Время для указанной позиции
     */
    private DateUtils.TimeWrapper positionTimeWrapper;

    /**
     * Тип списка (см static-константы)
     */
    private int type;

    /**
     * Фокусирование на напоминании
     */
    private Uri focusedBzzzUri;

    /**
     * Выделение сфокусированного напоминания
     */
    private boolean activateActions;

    /**
     * Необходимость загрузки рекламы
     */
    private boolean loadAds = true;

    /**
     * AM
     */
    private ActionMode actionMode;

    /**
     * Bound in onCreateView and used by later callbacks, so loader and receiver callbacks assume
     * the view has been created.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView listView;
    /**
     * Rebuilt in every onResume, so selection state does not survive a pause; it is null until the
     * first onResume, which is why onPrepareOptionsMenu and scrollToToday check it.
     */
    private BZListAdapter listAdapter;
    /**
     * toolbarMain carries complete, delete, edit, call, copy and snooze; toolbarSnooze carries the
     * snooze intervals and opens on top of it when snooze is chosen.
     */
    private Toolbar toolbarMain, toolbarSnooze;

    private TextView textViewHint;

    /**
     * Кнопка "Сегодня"
     */
    private boolean isTodayVisible = false;

    /**
     * Prefs
     */
    private Prefs.PrefsWrapper prefsWrapper;

    /**
     * Full list with day sections (the argument default); ads follow the caller's flag.
     */
    public static Fragment newInstance(boolean loadAds) {
        Fragment f = new BZListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, TYPE_ALL);
        bundle.putBoolean(EXTRA_LOAD_ADS, loadAds);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Activated reminders only, without sections; this type registers no receivers and clears the
     * selection after each non-empty load.
     */
    public static Fragment newActivatedInstance() {
        Fragment f = new BZListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, TYPE_ONLY_ACTIVATED);
        bundle.putBoolean(EXTRA_NEED_SECTIONS, false);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Archive list of dismissed reminders; onLoadFinished also puts the count into the action bar
     * title.
     */
    public static Fragment newDismissedInstance() {
        Fragment f = new BZListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, TYPE_ONLY_DISMISSED);
        bundle.putBoolean(EXTRA_NEED_SECTIONS, true);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Everything except dismissed reminders, with sections and caller-chosen ads.
     */
    public static Fragment newWithoutDismissedInstance(boolean loadAds) {
        Fragment f = new BZListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, TYPE_WITHOUT_DISMISSED);
        bundle.putBoolean(EXTRA_NEED_SECTIONS, true);
        bundle.putBoolean(EXTRA_LOAD_ADS, loadAds);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Single-day mode: no EXTRA_TYPE is stored, so onCreate takes the type from the archive
     * preference. timeWrapper must be non-null because format() is called on it, while
     * focusedBzzzUri may be null.
     */
    public static Fragment newInstance(boolean needSections, DateUtils.TimeWrapper timeWrapper,
                                       Uri focusedBzzzUri, boolean activateActions) {
        Fragment f = new BZListFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_NEED_SECTIONS, needSections);
        bundle.putString(EXTRA_TODAY, timeWrapper.format());
        bundle.putParcelable(EXTRA_FOCUSED_BZZZ, focusedBzzzUri);
        bundle.putBoolean(EXTRA_ACTIVATE_ACTIONS, activateActions);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Reloads when the reminders are rescheduled elsewhere; the isAdded check keeps a broadcast
     * that lands after detachment from touching the loader manager.
     */
    private BroadcastReceiver rescheduledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAdded()) {
                startLoading();
            }
        }
    };

    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing status defaults to 2, which stops the refresh spinner; 1 starts it, 3 stops
            // it and shows the error text, and any other value changes nothing.
            int syncStatus = intent.getIntExtra("extra_status", 2);
            switch (syncStatus) {
                case 1: {
                    swipeRefreshLayout.setRefreshing(true);
                    break;
                }
                case 2: {
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                }
                case 3: {
                    swipeRefreshLayout.setRefreshing(false);
                    // The error dialog is shown only while the fragment is visible, so a failed
                    // background sync does not raise it over another screen.
                    if (isVisible()) {
                        DialogUtils.showError(BZListFragment.this, DIALOG_ERROR, intent.getStringExtra(Intent.EXTRA_BUG_REPORT));
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read by the snooze titles, the confirmation checks and the default list type below.
        prefsWrapper = new Prefs.PrefsWrapper(getActivity());
        needSections = getArguments().getBoolean(EXTRA_NEED_SECTIONS, true);
        if (getArguments().containsKey(EXTRA_TODAY)) {
            todayTimeWrapper = new DateUtils.TimeWrapper(getArguments().getString(EXTRA_TODAY));
        }
        // An explicit EXTRA_TYPE wins; without one, the archive-completed preference picks
        // TYPE_WITHOUT_DISMISSED, otherwise TYPE_ALL.
        type = getArguments().getInt(EXTRA_TYPE, prefsWrapper.isArchiveCompleted() ?
                TYPE_WITHOUT_DISMISSED : TYPE_ALL);
        focusedBzzzUri = getArguments().getParcelable(EXTRA_FOCUSED_BZZZ);
        activateActions = getArguments().getBoolean(EXTRA_ACTIVATE_ACTIONS, false);
        loadAds = getArguments().getBoolean(EXTRA_LOAD_ADS, true);
        // In single-day mode the fragment adds no options menu, so the Today and delete-all items
        // are handled only in the full lists.
        setHasOptionsMenu(todayTimeWrapper == null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bzlist, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        listView = (RecyclerView) root.findViewById(android.R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each scroll re-checks whether today's row is fully on screen and shows or hides the
        // Today menu item to match.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncTodayButton();
            }
        });
        listView.addItemDecoration(new app.decor.DividerItemDecoration(getActivity()));
        textViewHint = (TextView) root.findViewById(R.id.hint);
        toolbarMain = (Toolbar) root.findViewById(R.id.toolbar_am_main);
        toolbarMain.inflateMenu(R.menu.bzlist_am_toolbar);
        toolbarMain.setOnMenuItemClickListener(this);
        toolbarSnooze = (Toolbar) root.findViewById(R.id.toolbar_am_snooze);
        toolbarSnooze.inflateMenu(R.menu.bzlist_snooze_am_toolbar);
        toolbarSnooze.setOnMenuItemClickListener(this);
        // Some layouts place plain views inside containers in the toolbars instead of menu items.
        // Each child click is wrapped in an ActionMenuItem carrying the view's id, so
        // onMenuItemClick handles menu items and views through the same switch on ids.
        if (toolbarMain.findViewById(R.id.linear1) != null) {
            ViewGroup actionsContainer = (ViewGroup) toolbarMain.findViewById(R.id.linear1);
            for (int i = 0; i < actionsContainer.getChildCount(); i++) {
                actionsContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(new ActionMenuItem(getActivity(), 0, v.getId(), 0, 0, null));
                    }
                });
            }
        }
        if (toolbarSnooze.findViewById(R.id.linear2) != null) {
            ViewGroup actionsContainer = (ViewGroup) toolbarSnooze.findViewById(R.id.linear2);
            for (int i = 0; i < actionsContainer.getChildCount(); i++) {
                actionsContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(new ActionMenuItem(getActivity(), 0, v.getId(), 0, 0, null));
                    }
                });
            }
        }
        // linear3 holds the extra snooze intervals; syncSnoozeActions shows or hides it according
        // to the extended-toolbar preference.
        if (toolbarSnooze.findViewById(R.id.linear3) != null) {
            ViewGroup actionsContainer = (ViewGroup) toolbarSnooze.findViewById(R.id.linear3);
            for (int i = 0; i < actionsContainer.getChildCount(); i++) {
                actionsContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(new ActionMenuItem(getActivity(), 0, v.getId(), 0, 0, null));
                    }
                });
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only requests a sync; the spinner is then stopped by
                // syncReceiver when a status of 2 or 3 arrives.
                SyncAdapter.requestSync(getActivity(), true, true);
            }
        });
        return root;
    }

    public void onResume() {
        super.onResume();
        // The adapter gets the section flag and the day here, so changes to these fields after
        // onResume take effect only on the next resume.
        listAdapter = new BZListAdapter(getActivity(), needSections, todayTimeWrapper);
        listAdapter.setLoadAds(loadAds);
        listAdapter.setOnItemClickListener(new BZListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Section rows are not selectable: tapping one opens the details screen for that
                // section's date, and a section with no date does nothing.
                if (listAdapter.getBzzzList().get(position).isSection != null && listAdapter.getBzzzList().get(position).isSection) {
                    final Calendar c = listAdapter.getBzzzList().get(position).dateBzzz;
                    if (c != null) {
                        final DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(c);
                        DetailsStartsKt.start(BZDetailsActivity.Companion, getActivity(), null, timeWrapper);
                    }
                } else {
                    // Outside single-day mode every tap on a reminder toggles its selection and
                    // updates the action mode.
                    if (todayTimeWrapper == null) {
                        listAdapter.toggleSelection(position);
                        toggleActionMode();
                    } else {
                        final Bzzz positionBzzz = listAdapter.getBzzzList().get(position);
                        positionTimeWrapper = new DateUtils.TimeWrapper(positionBzzz.dateBzzz);
                        // A reminder belongs to the shown day if its own date falls on it or, when
                        // it is snoozed, its snooze date does. Example: shown day Tuesday,
                        // reminder dated Monday and snoozed to Tuesday, so it is selectable.
                        boolean isBzzzDay = todayTimeWrapper.isToday(positionTimeWrapper) ? true : false;
                        if (!isBzzzDay && positionBzzz.status.equals(BzzzContract.Bzzz_.Status.SNOOZED)) {
                            final DateUtils.TimeWrapper positionSnoozedTimeWrapper = new DateUtils.TimeWrapper(positionBzzz.dateBzzzSnoozed);
                            isBzzzDay = todayTimeWrapper.isToday(positionSnoozedTimeWrapper) ? true : false;
                        }
                        if (isBzzzDay) {
                            listAdapter.toggleSelection(position);
                            toggleActionMode();
                        } else {
                            // For a reminder from another day, the dialog offers to open that day;
                            // the year is appended only when it differs from the current year, so
                            // a date next year reads as its human form followed by the year.
                            StringBuilder sb = new StringBuilder(positionTimeWrapper.formatInHuman(getActivity()));
                            if (positionTimeWrapper.getYear() != (new DateUtils.TimeWrapper().getYear())) {
                                sb.append(" ").append(positionTimeWrapper.getYear());
                            }
                            DialogUtils.showAlert(BZListFragment.this, DIALOG_CONFIRM_MOVE_TO_DATE, getString(R.string.the_earliest_trigger_date_for_this_reminder, sb.toString()),
                                    getString(R.string.show));
                        }
                    }
                }
            }
        });
        listView.setAdapter(listAdapter);
        // Must match the condition in onPause exactly, since unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (type != TYPE_ONLY_ACTIVATED) {
            getActivity().registerReceiver(rescheduledReceiver, new IntentFilter("com.cytatro.action_rescheduled"));
            getActivity().registerReceiver(syncReceiver, new IntentFilter("com.cytatro.action_sync_status_change"));
        }
        // Loading starts after the adapter is attached, because onLoadFinished writes straight
        // into listAdapter.
        startLoading();
    }

    /**
     * Starts the action mode on the first selection, re-runs onPrepareActionMode on later changes,
     * and finishes it when nothing is selected; onDestroyActionMode then clears actionMode so the
     * next selection starts a new one.
     */
    private void toggleActionMode() {
        boolean hasCheckedElement;
        if (listAdapter.getSelectedItemCount() > 0) {
            hasCheckedElement = true;
        } else {
            hasCheckedElement = false;
        }
        boolean isNarrow = getResources().getBoolean(R.bool.screen_is_narrow);
        if (hasCheckedElement) {
            if (actionMode == null) {
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new BZListActionMode(isNarrow));
                actionMode.invalidate();
            } else {
                actionMode.invalidate();
            }
        } else {
            if (actionMode != null) {
                actionMode.finish();
            }
        }
        // Toolbars are refreshed even after the mode is finished, so their titles and visibilities
        // follow the current selection count.
        syncToolbars();
    }

    private void syncToolbars() {
        List<Integer> selectedItems = listAdapter.getSelectedItems();
        syncMainToolbarActions(toolbarMain, selectedItems);
        syncSnoozeMenu(toolbarSnooze.getMenu());
        syncSnoozeActions(toolbarSnooze);
    }

    /**
     * Used for the inflated action-mode menu on wide screens. isOnlyOne is true for zero or one
     * selected row; Call is shown only when that row, the first selected index, has an
     * extraAction, and Edit only for a single row.
     */
    private void syncMainMenu(Menu menu, List<Integer> selectedItems) {
        boolean isOnlyOne = selectedItems.size() < 2;
        boolean hasCallAction = selectedItems.size() > 0 && listAdapter.getBzzzList().get(selectedItems.get(0)).extraAction != null;
        int moveText = R.string.snooze;
        menu.findItem(R.id.menu_bzlist_am_call).setVisible(isOnlyOne && hasCallAction);
        menu.findItem(R.id.menu_bzlist_am_snooze).setTitle(moveText);
        menu.findItem(R.id.menu_bzlist_am_edit).setVisible(isOnlyOne);
    }

    /**
     * View-based twin of syncMainMenu for narrow layouts; each view is looked up first because a
     * layout may lack it.
     */
    private void syncMainToolbarActions(Toolbar toolbar, List<Integer> selectedItems) {
        boolean isOnlyOne = selectedItems.size() < 2;
        boolean hasCallAction = selectedItems.size() > 0 && listAdapter.getBzzzList().get(selectedItems.get(0)).extraAction != null;
        int moveText = R.string.snooze;
        if (toolbar.findViewById(R.id.menu_bzlist_am_snooze) != null) {
            final TextView textView = ((TextView) toolbar.findViewById(R.id.menu_bzlist_am_snooze));
            textView.setText(moveText);
        }
        if (toolbar.findViewById(R.id.menu_bzlist_am_edit) != null) {
            toolbar.findViewById(R.id.menu_bzlist_am_edit).setVisibility(isOnlyOne ? View.VISIBLE : View.GONE);
        }
        if (toolbar.findViewById(R.id.menu_bzlist_am_call) != null) {
            toolbar.findViewById(R.id.menu_bzlist_am_call).setVisibility(isOnlyOne && hasCallAction ? View.VISIBLE : View.GONE);
        }
        if (toolbar.findViewById(R.id.menu_bzlist_am_delete) != null) {
            toolbar.findViewById(R.id.menu_bzlist_am_delete).setVisibility(isOnlyOne && hasCallAction ? View.GONE : View.VISIBLE);
            MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_bzlist_am_delete);
            if (menuItem != null) {
                menuItem.setVisible(isOnlyOne && hasCallAction ? true : false);
            }
        }
    }

    private void syncSnoozeMenu(Menu menu) {
        final float eveningTimeHours = prefsWrapper.getEveningTimeHours();
        // Preferences store times as fractional hours: 18.5 → 18 h and 60 × 0.5 = 30 min.
        // The minutes are rounded, so 18.99 → 18 h 59 min.
        final int eveningHours = (int) eveningTimeHours;
        final int eveningMinutes = Math.round(60 * (eveningTimeHours - eveningHours));
        // Same conversion as the evening value above: 7.25 gives 7 h and round(15.0) = 15 min.
        final float morningTimeHours = prefsWrapper.getMorningTimeHours();
        final int morningHours = (int) morningTimeHours;
        final int morningMinutes = Math.round(60 * (morningTimeHours - morningHours));
        // Both wrappers take today's date with the configured hour and minute; seconds and
        // milliseconds stay at their current values.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, eveningHours);
        calendar.set(Calendar.MINUTE, eveningMinutes);
        final DateUtils.TimeWrapper eveningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        calendar.set(Calendar.HOUR_OF_DAY, morningHours);
        calendar.set(Calendar.MINUTE, morningMinutes);
        final DateUtils.TimeWrapper morningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        final MenuItem snooze15minMenuItem = menu.findItem(R.id.menu_bzlist_snooze_am_15min);
        if (snooze15minMenuItem != null) {
            snooze15minMenuItem.setTitle(DateUtils.getIntervalTitle(getActivity(),
                    prefsWrapper.getSnooze15Minutes()));
        }
        final MenuItem snooze1hourMenuItem = menu.findItem(R.id.menu_bzlist_snooze_am_hour);
        if (snooze1hourMenuItem != null) {
            snooze1hourMenuItem.setTitle(DateUtils.getIntervalTitle(getActivity(),
                    prefsWrapper.getSnooze60Minutes()));
        }
        menu.findItem(R.id.menu_bzlist_snooze_am_evening).setTitle(
                getActivity().getString(R.string.x_at_x,
                        getString(R.string.today),
                        eveningTimeWrapper.formatInTime(getActivity())));
        // Says today or tomorrow depending on whether the morning time is still ahead. Example:
        // morning 8.0 and now 06:30, so 390 < 480 and the title says today at 8:00.
        menu.findItem(R.id.menu_bzlist_snooze_am_tomorrow_morning).setTitle(
                getActivity().getString(R.string.x_at_x,
                        isMorningToday(morningHours, morningMinutes) ?
                                getString(R.string.today) :
                                getString(R.string.tomorrow),
                        morningTimeWrapper.formatInTime(getActivity())));
        menu.findItem(R.id.menu_bzlist_snooze_am_halfhour).setTitle(
                DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze30Minutes()));
        menu.findItem(R.id.menu_bzlist_snooze_am_fortyfive).setTitle(
                DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze45Minutes()));
        menu.findItem(R.id.menu_bzlist_snooze_am_2hours).setTitle(
                DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze120Minutes()));
        menu.findItem(R.id.menu_bzlist_snooze_am_3hours).setTitle(
                DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze180Minutes()));
        menu.findItem(R.id.menu_bzlist_snooze_am_4hours).setTitle(
                DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze240Minutes()));
        final boolean isNarrow = getResources().getBoolean(R.bool.screen_is_narrow);
        // On narrow screens with the extended snooze toolbar, evening and morning are hidden from
        // this menu; evening is also hidden whenever DateUtils reports it unavailable.
        menu.findItem(R.id.menu_bzlist_snooze_am_evening)
                .setVisible((isNarrow && prefsWrapper.isSnoozeToolbarExtended() ?
                                false :
                                true) &&
                        DateUtils.isEveningAvailable(getActivity()));
        menu.findItem(R.id.menu_bzlist_snooze_am_tomorrow_morning)
                .setVisible(isNarrow && prefsWrapper.isSnoozeToolbarExtended() ? false : true);
    }

    /**
     * Compares minutes since midnight; equal times give false, so at exactly 08:00 with an 08:00
     * morning the choice reads tomorrow.
     */
    private boolean isMorningToday(final int morningHours, final int morningMinutes) {
        final DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
        final int nowMaxMinutes = nowTimeWrapper.getHour() * 60 + nowTimeWrapper.getMinute();
        final int snoozeToMorningMaxMinutes = morningHours * 60 + morningMinutes;
        return (nowMaxMinutes < snoozeToMorningMaxMinutes);
    }

    /**
     * View-based twin of syncSnoozeMenu for narrow layouts, plus the show or hide of the extended
     * row linear3.
     */
    private void syncSnoozeActions(Toolbar toolbarSnooze) {
        final float eveningTimeHours = prefsWrapper.getEveningTimeHours();
        final int eveningHours = (int) eveningTimeHours;
        final int eveningMinutes = Math.round(60 * (eveningTimeHours - eveningHours));
        final float morningTimeHours = prefsWrapper.getMorningTimeHours();
        final int morningHours = (int) morningTimeHours;
        final int morningMinutes = Math.round(60 * (morningTimeHours - morningHours));
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, eveningHours);
        calendar.set(Calendar.MINUTE, eveningMinutes);
        final DateUtils.TimeWrapper eveningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        calendar.set(Calendar.HOUR_OF_DAY, morningHours);
        calendar.set(Calendar.MINUTE, morningMinutes);
        final DateUtils.TimeWrapper morningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        if (toolbarSnooze.findViewById(R.id.menu_bzlist_snooze_am_15min) != null) {
            final TextView textView = ((TextView) toolbarSnooze.findViewById(R.id.menu_bzlist_snooze_am_15min));
            textView.setText(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze15Minutes()));
        }
        if (toolbarSnooze.findViewById(R.id.menu_bzlist_snooze_am_hour) != null) {
            final TextView textView = ((TextView) toolbarSnooze.findViewById(R.id.menu_bzlist_snooze_am_hour));
            textView.setText(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze60Minutes()));
        }
        if (toolbarSnooze.findViewById(R.id.linear3) != null) {
            toolbarSnooze.findViewById(R.id.linear3).setVisibility(
                    prefsWrapper.isSnoozeToolbarExtended() ? View.VISIBLE : View.GONE);
        }
        if (toolbarSnooze.findViewById(R.id.menu_bzlist_snooze_am_evening) != null) {
            final TextView textView = ((TextView) toolbarSnooze.findViewById(R.id.menu_bzlist_snooze_am_evening));
            textView.setText(getActivity().getString(R.string.x_at_x,
                    getString(R.string.today),
                    eveningTimeWrapper.formatInTime(getActivity())));
            textView.setVisibility(DateUtils.isEveningAvailable(getActivity()) ? View.VISIBLE : View.GONE);
        }
        if (toolbarSnooze.findViewById(R.id.menu_bzlist_snooze_am_tomorrow_morning) != null) {
            final TextView textView = ((TextView) toolbarSnooze.findViewById(R.id.menu_bzlist_snooze_am_tomorrow_morning));
            textView.setText(getActivity().getString(R.string.x_at_x,
                    isMorningToday(morningHours, morningMinutes) ?
                            getString(R.string.today) :
                            getString(R.string.tomorrow),
                    morningTimeWrapper.formatInTime(getActivity())));
        }
    }

    /**
     * restartLoader drops any previous load with the same id, so repeated calls after each snooze
     * or receiver event leave one live query. An IllegalStateException from the loader manager is
     * caught and no load starts.
     */
    private void startLoading() {
        try {
            switch (type) {
                case TYPE_ALL: {
                    getLoaderManager().restartLoader(LOADER_BZZZ, Bundle.EMPTY, this);
                    break;
                }
                case TYPE_ONLY_ACTIVATED: {
                    getLoaderManager().restartLoader(LOADER_BZZZ_CURRENT_ACTIVE, Bundle.EMPTY, this);
                    break;
                }
                case TYPE_ONLY_DISMISSED: {
                    getLoaderManager().restartLoader(LOADER_BZZZ_DISMISSED, Bundle.EMPTY, this);
                    break;
                }
                case TYPE_WITHOUT_DISMISSED: {
                    getLoaderManager().restartLoader(LOADER_BZZZ_WITHOUT_DISMISSED, Bundle.EMPTY, this);
                    break;
                }
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onPause() {
        // Finishing the action mode first clears selections and restores the FABs before the
        // fragment leaves the screen.
        closeActionModes();
        if (type != TYPE_ONLY_ACTIVATED) {
            getActivity().unregisterReceiver(rescheduledReceiver);
            getActivity().unregisterReceiver(syncReceiver);
        }
        super.onPause();
    }

    public void closeActionModes() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Applies only to the full lists outside single-day mode; a today position of -1 means the
     * adapter has no today row, and the Today item is hidden.
     */
    public void syncTodayButton() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        final int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        if (todayTimeWrapper == null && (type == TYPE_ALL || type == TYPE_WITHOUT_DISMISSED)) {
            if (listAdapter.getTodayPosition() == -1) {
                setTodayVisibility(false);
            } else {
                // Today counts as on screen when its position lies within [first, last] of the
                // completely visible rows.
                if (firstVisibleItem <= listAdapter.getTodayPosition()
                        && listAdapter.getTodayPosition() <= lastVisibleItem) {
                    setTodayVisibility(false);
                } else {
                    setTodayVisibility(true);
                }
            }
        }
    }

    public void setTodayVisibility(boolean visible) {
        isTodayVisible = visible;
        // Invalidation makes the host call onPrepareOptionsMenu, which reads isTodayVisible.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * All queries read the same content Uri with all columns; only the status filter and sort
     * order differ. TYPE_ALL and TYPE_WITHOUT_DISMISSED pass no sort order because the adapter
     * sorts by date itself.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader;
        switch (id) {
            case LOADER_BZZZ: {
                loader = new CursorLoader(getActivity(), BzzzContract.Bzzz_.URI_CONTENT, null,
                        null, null, null);
                break;
            }
            case LOADER_BZZZ_CURRENT_ACTIVE: {
                loader = new CursorLoader(getActivity(), BzzzContract.Bzzz_.URI_CONTENT, null,
                        "status=?", new String[]{BzzzContract.Bzzz_.Status.BZZZING.name()},
                        "date_bzzz");
                break;
            }
            case LOADER_BZZZ_DISMISSED: {
                loader = new CursorLoader(getActivity(), BzzzContract.Bzzz_.URI_CONTENT, null,
                        "status=?",
                        new String[]{BzzzContract.Bzzz_.Status.DISMISSED.name()},
                        "date_bzzz");
                break;
            }
            case LOADER_BZZZ_WITHOUT_DISMISSED: {
                loader = new CursorLoader(getActivity(), BzzzContract.Bzzz_.URI_CONTENT, null,
                        "status!=?",
                        new String[]{BzzzContract.Bzzz_.Status.DISMISSED.name()},
                        null);
                break;
            }
            default: {
                // Reached only if startLoading and this switch fall out of step.
                throw new UnsupportedOperationException("no such loader with id=" + id);
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            // The full list and the list without dismissed reminders share one path, including the
            // single-day handling.
            case LOADER_BZZZ:
            case LOADER_BZZZ_WITHOUT_DISMISSED: {
                final List<Bzzz> bzzzList = new ArrayList<>();
                final List<Bzzz> snoozedToTodayList = new ArrayList<>();

                // moveToFirst returns false on an empty cursor, so an empty result skips the loop
                // and leaves both lists empty.
                if (data.moveToFirst()) {
                    do {
                        processReminder(data, bzzzList, snoozedToTodayList);
                    } while (data.moveToNext());
                }

                if (todayTimeWrapper != null) {
                    // Single-day rows are ordered by hour and minute here, and the adapter later
                    // gets Sort.NONE so this order stays.
                    DateUtils.sortBzzzListForHHMM(bzzzList);
                    // A section for the shown day is put above the day's own rows only when rows
                    // snoozed in from other days also exist; without them the day needs no
                    // heading.
                    if (bzzzList.size() > 0 && snoozedToTodayList.size() > 0 && todayTimeWrapper != null) {
                        final Bzzz separator = new Bzzz();
                        separator.dateBzzz = todayTimeWrapper.getCalendar();
                        separator.dateCreated = todayTimeWrapper.getCalendar();
                        separator.isSection = true;
                        bzzzList.add(0, separator);
                    }
                    if (snoozedToTodayList.size() > 0) {
                        // Each snoozed row is put at index 0 with its own section above it, which
                        // reverses their order. Example: snoozed [A, B] gives [secB, B, secA, A,
                        // secToday, day rows].
                        for (final Bzzz snoozedBzzz : snoozedToTodayList) {
                            bzzzList.add(0, snoozedBzzz);
                            final Bzzz separator = new Bzzz();
                            separator.dateBzzz = snoozedBzzz.dateBzzz;
                            separator.dateCreated = snoozedBzzz.dateCreated;
                            separator.isSection = true;
                            bzzzList.add(0, separator);
                        }
                    }
                } else {
                    // Outside single-day mode the adapter is told whether AdsCardView may be shown
                    // for the current settings.
                    final boolean shieldAvailable = AdsCardView.shouldShow(getActivity(), new Prefs.Settings(getActivity()));
                    listAdapter.setShieldAvailable(shieldAvailable);
                }

                listAdapter.setBzzzList(bzzzList, todayTimeWrapper != null ? BZListAdapter.Sort.NONE : BZListAdapter.Sort.DATE);
                listAdapter.notifyDataSetChanged();

                if (bzzzList.size() > 0) {
                    textViewHint.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    // With no rows the hint is shown; the RecyclerView stays visible in both
                    // branches.
                    textViewHint.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
                // focusedBzzzUri is not cleared, so every finished load scrolls to it again and,
                // with activateActions, toggles its selection again. The id string from getBzzzId
                // is parsed with Long.parseLong, which throws NumberFormatException on a
                // non-numeric value.
                if (focusedBzzzUri != null) {
                    final Bzzz focusedBzzz = new Bzzz();
                    focusedBzzz.id = Long.parseLong(BzzzContract.Bzzz_.getBzzzId(focusedBzzzUri));
                    // A probe Bzzz carrying only the id is enough for the adapter lookup; -1 means
                    // the reminder is not in this list, and nothing is scrolled.
                    final int focusedPosition = listAdapter.getBzzzPosition(focusedBzzz);
                    if (focusedPosition != -1) {
                        listView.scrollToPosition(focusedPosition);
                        if (activateActions) {
                            listAdapter.toggleSelection(focusedPosition);
                            toggleActionMode();
                        }
                    }
                }
                break;
            }
            case LOADER_BZZZ_CURRENT_ACTIVE: {
                final List<Bzzz> currentBzzzList = new ArrayList<>();

                if (data.moveToFirst()) {
                    do {
                        final Bzzz bzzz = ParserUtils.mapCursor(data, Bzzz.class);
                        currentBzzzList.add(bzzz);
                    } while (data.moveToNext());
                }

                // Uses the adapter's default ordering; the query already orders by date_bzzz.
                listAdapter.setBzzzList(currentBzzzList);
                listAdapter.notifyDataSetChanged();

                if (currentBzzzList.size() > 0) {
                    textViewHint.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // A non-empty reload drops any selection and closes the action mode, because
                    // positions from the earlier list no longer match.
                    listAdapter.clearSelections();
                    closeActionModes();
                } else {
                    textViewHint.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // An empty activated list is reported to MainActivatedActivity hosts only;
                    // other hosts just show the hint.
                    if (getActivity() instanceof MainActivatedActivity) {
                        ((MainActivatedActivity) getActivity()).onListIsEmpty();
                    }
                }
                break;
            }
            case LOADER_BZZZ_DISMISSED: {
                final List<Bzzz> dismissedBzzzList = new ArrayList<>();

                if (data.moveToFirst()) {
                    do {
                        final Bzzz bzzz = ParserUtils.mapCursor(data, Bzzz.class);
                        dismissedBzzzList.add(bzzz);
                    } while (data.moveToNext());
                }

                // Archive rows are sorted by date descending with hour and minute taken into
                // account.
                listAdapter.setBzzzList(dismissedBzzzList, BZListAdapter.Sort.DATE_DESC_HHMM);
                listAdapter.notifyDataSetChanged();

                if (dismissedBzzzList.size() > 0) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.archive) + " (" +
                            getResources().getQuantityString(R.plurals.x_new_notifications,
                                    dismissedBzzzList.size(), dismissedBzzzList.size()) + ")");
                    textViewHint.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.archive);
                    textViewHint.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
                // Refreshes the options menu so delete-all follows the new list size.
                getActivity().invalidateOptionsMenu();
                break;
            }
            default: {
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
            }
        }
    }

    /**
     * Outside single-day mode every row is kept. In single-day mode a row is kept when DateUtils
     * places it on the shown day, and a snoozed row whose snooze date falls on the shown day but
     * differs from its own date also goes to snoozedToTodayList for the separate top block.
     */
    private void processReminder(Cursor cursor, List<Bzzz> bzzzList, List<Bzzz> snoozedToTodayList) {
        final Bzzz bzzz = ParserUtils.mapCursor(cursor, Bzzz.class);
        if (todayTimeWrapper != null) {
            if (DateUtils.isBzzzForCurrentCalendarDay(todayTimeWrapper, bzzz)) {
                bzzzList.add(bzzz);
            }
            if (bzzz.status.equals(BzzzContract.Bzzz_.Status.SNOOZED)) {
                final DateUtils.TimeWrapper bzzzTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzz);
                final DateUtils.TimeWrapper snoozedTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzzSnoozed);
                if (!DateUtils.isTheSameDay(bzzzTimeWrapper, snoozedTimeWrapper) &&
                        DateUtils.isTheSameDay(snoozedTimeWrapper, todayTimeWrapper)) {
                    snoozedToTodayList.add(bzzz);
                }
            }
        } else {
            bzzzList.add(bzzz);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The Today item exists only in hosts whose menu defines it, so a null lookup is skipped.
        final MenuItem todayMenuItem = menu.findItem(R.id.menu_main_today);
        if (todayMenuItem != null) {
            todayMenuItem.setVisible(isTodayVisible);
        }
        final MenuItem deleteAllMenuItem = menu.findItem(R.id.menu_archive_delete_all);
        if (deleteAllMenuItem != null && listAdapter != null) {
            // Delete-all appears only in the archive type and only when it has rows; before the
            // first onResume the adapter is null and the item is left as it is.
            deleteAllMenuItem.setVisible(listAdapter.getBzzzList().size() > 0 && type == TYPE_ONLY_DISMISSED);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_main_today: {
                ((MainActivity) getActivity()).onTodayClick(null);
                handled = true;
                break;
            }
            case R.id.menu_archive_delete_all: {
                DialogUtils.showAlert(this, DIALOG_CONFIRM_DELETE_ALL,
                        R.string.are_you_sure, R.string.ok);
                handled = true;
                break;
            }
            default: {
                // Items this fragment does not know are left to the default handling.
                handled = super.onOptionsItemSelected(item);
            }

        }
        return handled;
    }

    @Override
    public void onDialogPositiveBtnClick(int targetId) {
        switch (targetId) {
            case DIALOG_CONFIRM_COMPLETE: {
                completeReminders();
                break;
            }
            case DIALOG_CONFIRM_DELETE: {
                removeReminders();
                break;
            }
            case DIALOG_CONFIRM_MOVE_TO_DATE: {
                // positionTimeWrapper was set by the last tap on a reminder from another day and
                // is passed on as a TimeWrapper for the calendar day screen.
                CalendarDayActivity.launcher.start(getActivity(), null,
                        new app.reminders.TimeWrapper(positionTimeWrapper.getCalendar()));
                break;
            }
            case DIALOG_CONFIRM_DELETE_ALL: {
                GaiUtils.trackEvent(getActivity(), "Пользователь нажал на кнопку удалить все в архиве");
                // Deletes every DISMISSED row through one batched provider operation run by
                // LocalService; it does not depend on the adapter or the selection.
                ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(BzzzContract.Bzzz_.URI_CONTENT);
                builder.withSelection("status=?",
                        new String[]{BzzzContract.Bzzz_.Status.DISMISSED.name()});
                ArrayList<ContentProviderOperation> batch = new ArrayList<>();
                batch.add(builder.build());
                LocalService.Companion.startBatch(getActivity(), null, -1, batch, true);
                break;
            }
        }
    }

    @Override
    public void onDialogNeutralBtnClick(int targetId) {
    }

    @Override
    public void onDialogNegativeBtnClick(int targetId) {
    }

    /**
     * Result of the custom snooze date dialog. Selected reminders are marked unsynced in place; if
     * any of them is already dated after the chosen time the error alert is shown and nothing is
     * snoozed.
     */
    @Override
    public void onDateSet(final DateUtils.TimeWrapper timeWrapper, List<Bzzz> dialogBzzzList) {
        final List<Bzzz> bzzzList = new ArrayList<>();
        final List<Integer> selectedItems = listAdapter.getSelectedItems();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        for (final Bzzz bz : bzzzList) {
            if (bz.dateBzzz.after(timeWrapper.getCalendar())) {
                DialogUtils.showAlert(this, DIALOG_ERROR, R.string.unable_to_snooze_back);
                return;
            }
        }

        DateUtils.snoozeForInterval(getActivity(), bzzzList, new DateUtils.TimeRuller() {
            @Override
            public long getTime(Bzzz bzzz, DateUtils.TimeWrapper nowTimeWrapper) {
                long time;
                if (bzzz.dateBzzz.before(nowTimeWrapper.getCalendar())) {
                    time = timeWrapper.getCalendar().getTimeInMillis() -
                            nowTimeWrapper.getCalendar().getTimeInMillis();
                } else {
                    time = timeWrapper.getCalendar().getTimeInMillis() -
                            bzzz.dateBzzz.getTimeInMillis();
                }
                return time;
            }
        }, new MessageBox(new Handler()) {
            @Override
            public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                // Only result code 2 produces the toast and a reload; other codes leave the list
                // as it is.
                if (resultCode == 2) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.snoozed_to_x_at_x,
                            timeWrapper.formatInHuman(getActivity()),
                            timeWrapper.formatInTime(getActivity())), Toast.LENGTH_LONG).show();
                    closeActionModes();
                    startLoading();
                }
            }
        });
        closeActionModes();
    }

    /**
     * Single dispatcher for toolbar menu items, wrapped toolbar views and wide-screen action-mode
     * items; unknown ids return false so the caller can handle them.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        final boolean isHandled;
        switch (menuItem.getItemId()) {
            case R.id.menu_bzlist_snooze_am_15min: {
                onSnooze15Clicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_hour: {
                onSnooze60Clicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_evening: {
                onSnoozeEveningClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_tomorrow_morning: {
                onSnoozeMorningClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_halfhour: {
                onSnooze30Clicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_fortyfive: {
                onSnooze45Clicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_2hours: {
                onSnooze120Clicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_3hours: {
                onSnooze180Clicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_4hours: {
                onSnooze240Clicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_other: {
                onSnoozeOtherClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_snooze_am_settings: {
                onSnoozeSettingsClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_am_done: {
                onCompleteClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_am_delete: {
                onRemoveClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_am_edit: {
                onEditClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_am_call: {
                onCallClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_am_copy: {
                onCopyClicked();
                isHandled = true;
                break;
            }
            case R.id.menu_bzlist_am_snooze: {
                onSnoozeClicked();
                isHandled = true;
                break;
            }
            default: {
                isHandled = false;
                break;
            }
        }
        return isHandled;
    }

    /**
     * Drives the system action mode. On narrow screens it inflates an empty menu and fades in
     * toolbarMain instead; on wide screens it inflates the real menu and syncs its titles.
     */
    private class BZListActionMode implements ActionMode.Callback {

        private boolean isNarrow;

        public BZListActionMode(boolean isNarrow) {
            this.isNarrow = isNarrow;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // isNarrow is fixed when the mode starts, so a configuration change inside one mode
            // keeps the first choice.
            getActivity().getMenuInflater().inflate(isNarrow ? R.menu.blank : R.menu.bzlist_am, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            if (isNarrow) {
                toolbarMain.setVisibility(View.VISIBLE);
                final ObjectAnimator animator = ObjectAnimator.ofFloat(toolbarMain, Toolbar.ALPHA, 0, 1);
                animator.setDuration(300);
                animator.setInterpolator(new OvershootInterpolator());
                animator.start();
            } else {
                // On wide screens the main and snooze items share this one menu, so both sync
                // methods run on it.
                syncMainMenu(menu, listAdapter.getSelectedItems());
                syncSnoozeMenu(menu);
            }
            // The host's floating buttons are hidden while rows are selected, and
            // onDestroyActionMode restores them.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideAllFab();
            } else if (getActivity() instanceof CalendarDayActivity) {
                ((CalendarDayActivity) getActivity()).hideAllFabs();
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            final boolean isHandled;
            switch (menuItem.getItemId()) {
                // Returns false for snooze, so nothing is run for it here; on narrow screens
                // snooze is reached through toolbarMain and onSnoozeClicked instead.
                case R.id.menu_bzlist_am_snooze: {
                    isHandled = false;
                    break;
                }
                default: {
                    // On narrow screens the empty menu has no items to route, so false is
                    // returned; otherwise the item is rewrapped and sent through onMenuItemClick.
                    isHandled = isNarrow ?
                            false :
                            BZListFragment.this.onMenuItemClick(
                                    new ActionMenuItem(getActivity(), 0, menuItem.getItemId(), 0, 0, null));
                    break;
                }
            }
            return isHandled;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            final ObjectAnimator mainToolbarAnimator = ObjectAnimator.ofFloat(toolbarMain, Toolbar.ALPHA, 1, 0);
            mainToolbarAnimator.setDuration(300);
            mainToolbarAnimator.setInterpolator(new AccelerateInterpolator());
            mainToolbarAnimator.start();
            toolbarMain.setVisibility(View.GONE);
            final ObjectAnimator snoozeToolbarAnimator = ObjectAnimator.ofFloat(toolbarSnooze, Toolbar.ALPHA, 1, 0);
            snoozeToolbarAnimator.setDuration(300);
            snoozeToolbarAnimator.setInterpolator(new AccelerateInterpolator());
            snoozeToolbarAnimator.start();
            toolbarSnooze.setVisibility(View.GONE);
            // Clearing the selections and the actionMode reference keeps toggleActionMode from
            // reusing a finished mode on the next tap.
            listAdapter.clearSelections();
            BZListFragment.this.actionMode = null;
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).syncFab();
            } else if (getActivity() instanceof CalendarDayActivity) {
                ((CalendarDayActivity) getActivity()).syncFab();
            }
        }
    }

    /**
     * Starts an Intent built from the first selected reminder's extraAction and extraUri; with
     * nothing selected only the action mode is closed.
     */
    private void onCallClicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        if (selectedItems.size() > 0) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(selectedItems.get(0));
            final Intent i = new Intent(bzzz.extraAction);
            i.setData(Uri.parse(bzzz.extraUri));
            getActivity().startActivity(i);
        }
        closeActionModes();
    }

    private void onCopyClicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();
        for (Integer i : selectedItems) {
            // Copies are built so that nothing read here changes the adapter's objects.
            final Bzzz bz = new Bzzz(listAdapter.getBzzzList().get(i));
            bzzzList.add(bz);
        }

        String textToCopy = "";

        boolean success = false;
        // One row copies its bare description. Several rows become numbered lines, skipping null
        // descriptions so numbers stay contiguous. Example: "A", null, "B" gives "1. A.\n2. B.\n".
        if (bzzzList.size() == 1) {
            if (bzzzList.get(0).description != null) {
                textToCopy = bzzzList.get(0).description;
                success = true;
            }
        } else if (bzzzList.size() > 1) {
            int n = 1;
            final StringBuilder sb = new StringBuilder(textToCopy);
            for (int i = 0; i < bzzzList.size(); i++) {
                if (bzzzList.get(i).description != null) {
                    sb.append(n).append('.').append(' ').append(bzzzList.get(i).description).append('.').append("\n");
                    n++;
                    success = true;
                }
            }
            textToCopy = sb.toString();
        }

        if (textToCopy.length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.app_name), textToCopy);
            clipboard.setPrimaryClip(clip);
        }
        // The toast says copied only when text exists and at least one description was found;
        // otherwise it reports an error.
        Toast.makeText(getActivity(), textToCopy.length() > 0 && success ? R.string.copied : R.string.error, Toast.LENGTH_SHORT).show();
        closeActionModes();
    }

    /**
     * Only opens the interval toolbar over the main one; no reminder changes until an interval is
     * picked.
     */
    private void onSnoozeClicked() {
        toolbarSnooze.setVisibility(View.VISIBLE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(toolbarSnooze, Toolbar.ALPHA, 0, 1);
        animator.setDuration(300);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на Bzzzing листе");
    }

    /**
     * Selected positions are read before removeAll, because removing rows shifts the positions.
     * Rows vanish from the adapter at once and come back updated when the service replies with
     * code 2 and the list reloads.
     */
    private void onSnooze15Clicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            // These are the adapter's own objects, so the unsynced flag is set on the rows in the
            // list as well as on those sent to DateUtils.
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList,
                prefsWrapper.getSnooze15Minutes() * 60 * 1000L,
                new MessageBox(new Handler()) {
                    @Override
                    public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                        if (resultCode == 2) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.snoozed_to_x,
                                            DateUtils.getIntervalTitle(getActivity(),
                                                    prefsWrapper.getSnooze15Minutes())), Toast.LENGTH_LONG).show();
                            closeActionModes();
                            startLoading();
                        }
                    }
                });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на 15 минут");
        closeActionModes();
    }

    /**
     * Same flow as the 15-minute snooze but with getSnooze30Minutes(); a stored value of 30 gives
     * 1,800,000 ms.
     */
    private void onSnooze30Clicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList,
                prefsWrapper.getSnooze30Minutes() * 60 * 1000L,
                new MessageBox(new Handler()) {
                    @Override
                    public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                        if (resultCode == 2) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.snoozed_to_x,
                                            DateUtils.getIntervalTitle(getActivity(),
                                                    prefsWrapper.getSnooze30Minutes())), Toast.LENGTH_LONG).show();
                            closeActionModes();
                            startLoading();
                        }
                    }
                });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на 30 минут");
        closeActionModes();
    }

    /**
     * Same flow with getSnooze45Minutes(); a stored value of 45 gives 2,700,000 ms.
     */
    private void onSnooze45Clicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList,
                prefsWrapper.getSnooze45Minutes() * 60 * 1000L,
                new MessageBox(new Handler()) {
                    @Override
                    public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                        if (resultCode == 2) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.snoozed_to_x,
                                            DateUtils.getIntervalTitle(getActivity(),
                                                    prefsWrapper.getSnooze45Minutes())), Toast.LENGTH_LONG).show();
                            closeActionModes();
                            startLoading();
                        }
                    }
                });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на 45 минут");
        closeActionModes();
    }

    /**
     * Same flow with getSnooze60Minutes(); a stored value of 60 gives 3,600,000 ms.
     */
    private void onSnooze60Clicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList,
                prefsWrapper.getSnooze60Minutes() * 60 * 1000L,
                new MessageBox(new Handler()) {
                    @Override
                    public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                        if (resultCode == 2) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.snoozed_to_x,
                                            DateUtils.getIntervalTitle(getActivity(),
                                                    prefsWrapper.getSnooze60Minutes())), Toast.LENGTH_LONG).show();
                            closeActionModes();
                            startLoading();
                        }
                    }
                });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на 1 час");
        closeActionModes();
    }

    /**
     * Same flow with getSnooze120Minutes(); a stored value of 120 gives 7,200,000 ms.
     */
    private void onSnooze120Clicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList,
                prefsWrapper.getSnooze120Minutes() * 60 * 1000L,
                new MessageBox(new Handler()) {
                    @Override
                    public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                        if (resultCode == 2) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.snoozed_to_x,
                                            DateUtils.getIntervalTitle(getActivity(),
                                                    prefsWrapper.getSnooze120Minutes())), Toast.LENGTH_LONG).show();
                            closeActionModes();
                            startLoading();
                        }
                    }
                });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на 2 час");
        closeActionModes();
    }

    /**
     * Same flow with getSnooze180Minutes(); a stored value of 180 gives 10,800,000 ms.
     */
    private void onSnooze180Clicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList,
                prefsWrapper.getSnooze180Minutes() * 60 * 1000L,
                new MessageBox(new Handler()) {
                    @Override
                    public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                        if (resultCode == 2) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.snoozed_to_x,
                                            DateUtils.getIntervalTitle(getActivity(),
                                                    prefsWrapper.getSnooze180Minutes())), Toast.LENGTH_LONG).show();
                            closeActionModes();
                            startLoading();
                        }
                    }
                });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на 3 час");
        closeActionModes();
    }

    /**
     * Same flow with getSnooze240Minutes(); a stored value of 240 gives 14,400,000 ms.
     */
    private void onSnooze240Clicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList,
                prefsWrapper.getSnooze240Minutes() * 60 * 1000L,
                new MessageBox(new Handler()) {
                    @Override
                    public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                        if (resultCode == 2) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.snoozed_to_x,
                                            DateUtils.getIntervalTitle(getActivity(),
                                                    prefsWrapper.getSnooze240Minutes())), Toast.LENGTH_LONG).show();
                            closeActionModes();
                            startLoading();
                        }
                    }
                });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на 4 час");
        closeActionModes();
    }

    /**
     * Instead of a fixed interval, a TimeRuller asks DateUtils for each reminder's offset to the
     * next morning, counted from now for overdue reminders and from the reminder's own date
     * otherwise.
     */
    private void onSnoozeMorningClicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList, new DateUtils.TimeRuller() {
            @Override
            public long getTime(Bzzz bzzz, DateUtils.TimeWrapper nowTimeWrapper) {
                long time;
                if (bzzz.dateBzzz.before(nowTimeWrapper.getCalendar())) {
                    time = DateUtils.timeForNextMorning(getActivity(), nowTimeWrapper);
                } else {
                    time = DateUtils.timeForNextMorning(getActivity(),
                            new DateUtils.TimeWrapper(bzzz.dateBzzz));
                }
                return time;
            }
        }, new MessageBox(new Handler()) {
            @Override
            public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                if (resultCode == 2) {
                    // The toast re-reads the morning preference through a new PrefsWrapper when
                    // the reply arrives, using the same fractional-hour conversion as
                    // syncSnoozeMenu.
                    final float morningTimeHours =
                            new Prefs.PrefsWrapper(getActivity()).getMorningTimeHours();
                    final int morningHours = (int) morningTimeHours;
                    final int morningMinutes = Math.round(60 * (morningTimeHours - morningHours));
                    final Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, morningHours);
                    calendar.set(Calendar.MINUTE, morningMinutes);
                    final DateUtils.TimeWrapper morningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.snoozed_tomorrow_morning,
                                    morningTimeWrapper.formatInTime(getActivity())), Toast.LENGTH_LONG).show();
                    closeActionModes();
                    startLoading();
                }
            }
        });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на завтра утром");
        closeActionModes();
    }

    /**
     * Evening counterpart of the morning snooze: overdue reminders count from now, later ones from
     * their own date, and DateUtils supplies the offset to the next evening.
     */
    private void onSnoozeEveningClicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        DateUtils.snoozeForInterval(getActivity(), bzzzList, new DateUtils.TimeRuller() {
            @Override
            public long getTime(Bzzz bzzz, DateUtils.TimeWrapper nowTimeWrapper) {
                long time;
                if (bzzz.dateBzzz.before(nowTimeWrapper.getCalendar())) {
                    time = DateUtils.timeForNextEvening(getActivity(), nowTimeWrapper);
                } else {
                    time = DateUtils.timeForNextEvening(getActivity(),
                            new DateUtils.TimeWrapper(bzzz.dateBzzz));
                }
                return time;
            }
        }, new MessageBox(new Handler()) {
            @Override
            public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                if (resultCode == 2) {
                    final float eveningTimeHours =
                            new Prefs.PrefsWrapper(getActivity()).getEveningTimeHours();
                    final int eveningHours = (int) eveningTimeHours;
                    final int eveningMinutes = Math.round(60 * (eveningTimeHours - eveningHours));
                    final Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, eveningHours);
                    calendar.set(Calendar.MINUTE, eveningMinutes);
                    final DateUtils.TimeWrapper eveningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.snoozed_evening,
                                    eveningTimeWrapper.formatInTime(getActivity())), Toast.LENGTH_LONG).show();
                    closeActionModes();
                    startLoading();
                }
            }
        });
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести на сегодня вечером");
        closeActionModes();
    }

    /**
     * Opens the date dialog at the current time rounded by roundHour; the chosen time comes back
     * through onDateSet, which snoozes the rows still selected then.
     */
    private void onSnoozeOtherClicked() {
        DialogUtils.showDateChooseDialog(this, new DateUtils.TimeWrapper().roundHour(), null);
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести, а затем выбрал другое время");
    }

    private void onSnoozeSettingsClicked() {
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал перенести, а затем выбрал настройки");
        // The action mode is closed before the settings screen opens, so the selection is dropped.
        closeActionModes();
        SettingsSnoozeActivity.start(getActivity());
    }

    private void onEditClicked() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        if (selectedItems.size() > 0) {
            // Details get a copy of the first selected row; rows with a birth date open the
            // birthday screen and all others the general details screen.
            final Bzzz detailsBzzz = new Bzzz(listAdapter.getBzzzList().get(selectedItems.get(0)));
            if (detailsBzzz.dateBirth != null) {
                BDayDetailsActivity.start(getActivity(), null, detailsBzzz);
            } else {
                DetailsStartsKt.start(BZDetailsActivity.Companion, getActivity(), null, detailsBzzz);
            }
        }
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал редактировать на Bzzzing листе");
        closeActionModes();
    }

    private void onCompleteClicked() {
        // With the confirm preference on, completion waits for the positive button of
        // DIALOG_CONFIRM_COMPLETE.
        if (prefsWrapper.isConfirmComplete()) {
            DialogUtils.showAlert(this, DIALOG_CONFIRM_COMPLETE, R.string.are_you_sure, R.string.ok);
        } else {
            completeReminders();
        }
    }

    /**
     * Works on copies, so the adapter rows stay unchanged until the reload after a code-2 reply.
     */
    private void completeReminders() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Bzzz> bzzzList = new ArrayList<>();

        for (Integer i : selectedItems) {
            final Bzzz bz = new Bzzz(listAdapter.getBzzzList().get(i));
            bzzzList.add(bz);
        }

        // One selected row toggles: DISMISSED goes back to NEW and any other status becomes
        // DISMISSED. Several rows are all set to DISMISSED, even ones already dismissed.
        if (bzzzList.size() == 1) {
            if (bzzzList.get(0).status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                bzzzList.get(0).status = BzzzContract.Bzzz_.Status.NEW;
                bzzzList.get(0).synced = false;
            } else {
                bzzzList.get(0).status = BzzzContract.Bzzz_.Status.DISMISSED;
                bzzzList.get(0).synced = false;
            }
        } else {
            for (Bzzz bz : bzzzList) {
                bz.status = BzzzContract.Bzzz_.Status.DISMISSED;
                bz.synced = false;
            }
        }

        LocalService.Companion.applyBzzzList(getActivity(), new MessageBox(new Handler()) {
            @Override
            public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                if (resultCode == 2) {
                    closeActionModes();
                    startLoading();
                }
            }
        }, -1, bzzzList, true, true);
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал закончить на Bzzzing листе");
        closeActionModes();
    }

    private void onRemoveClicked() {
        // With the confirm preference on, removal waits for the positive button of
        // DIALOG_CONFIRM_DELETE.
        if (prefsWrapper.isConfirmRemoval()) {
            DialogUtils.showAlert(this, DIALOG_CONFIRM_DELETE, R.string.are_you_sure, R.string.ok);
        } else {
            removeReminders();
        }
    }

    /**
     * Gathers local ids for deletion and the non-null bzzzId values for AccountUtils, then removes
     * the rows from the adapter before the service call. Selected positions are read twice, both
     * before removeAll, so each read sees the same rows.
     */
    private void removeReminders() {
        final List<Integer> selectedItems = listAdapter.getSelectedItems();
        final List<Long> ids = new ArrayList<>();
        final List<Long> cloudIds = new ArrayList<>();
        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            ids.add(bzzz.id);
            final Long cloudId = bzzz.bzzzId;
            if (cloudId != null) {
                cloudIds.add(cloudId);
            }
        }

        final List<Bzzz> bzzzList = new ArrayList<>();
        for (Integer i : selectedItems) {
            final Bzzz bzzz = listAdapter.getBzzzList().get(i);
            bzzz.synced = false;
            bzzzList.add(bzzz);
        }

        listAdapter.removeAll(bzzzList);

        LocalService.Companion.deleteBzzzs(getActivity(), new MessageBox(new Handler()) {
            @Override
            public void onReceiveMessage(int tagId, int resultCode, Bundle resultData) {
                if (resultCode == 2) {
                    // actionMode is checked here because closeActionModes at the end of this
                    // method has usually already finished the mode and cleared the field.
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    startLoading();
                }
            }
        }, -1, ids.toArray(new Long[ids.size()]));
        final AccountUtils accountUtils = new AccountUtils(getActivity());
        // Cloud ids are recorded right after the delete request is sent, without waiting for its
        // reply.
        accountUtils.addRemovedIds(cloudIds);
        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал удалить на Bzzzing листе");
        closeActionModes();
    }

    /**
     * Scrolls the list back to today's row, when it has one; the Today item is then hidden.
     */
    public void scrollToToday() {
        // The adapter is null before the first onResume and reports -1 when the list has no today
        // row; in both cases nothing scrolls.
        if (listAdapter != null && listAdapter.getTodayPosition() != -1) {
            listView.scrollToPosition(listAdapter.getTodayPosition());
            setTodayVisibility(false);
        }
    }

}
