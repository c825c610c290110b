/*
 * Shows a month-paged calendar, keeps the swipe-to-refresh spinner in step with sync status
 * broadcasts, and shows a today menu item only when the displayed month is not the current one.
 * The starting month offset comes from the arguments bundle, and onCreateView routes calendar page
 * changes to the host's position listener and the refresh gesture to a sync request. Both
 * receivers are registered in onAttach and removed in onDetach, so they live exactly as long as
 * the attachment. A fast-scroll dialog pick becomes a month offset from the month when the dialog
 * was opened.
 */
package com.cytatro.ux;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cytatro.R;
import com.cytatro.sync.SyncAdapter;
import com.cytatro.ui.CalendarView;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.dialogs.DialogUtils;
import com.cytatro.utils.dialogs.FastScrollDialogFragment;
import com.cytatro.ux.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class BZCalendarFragment extends BaseFragment implements FastScrollDialogFragment.Callback {

    //region Statics&Constants
    private static final String TAG = BZCalendarFragment.class.getSimpleName();

    /**
     * Argument key for the month offset that newInstance stores and onCreate reads back.
     */
    private static final String EXTRA_POSITION = "extra_position";

    //endregion

    //region Callbacks
    public interface CalendarPositionListener {
        void onPositionChange(int newPosition);
    }

    public interface CalendarItemClickCallback {
        void onCalendarItemClick(View anchorView, DateUtils.TimeWrapper itemTime);
    }

    /**
     * Weak references to the host, so the fragment does not keep it alive; each stays null when
     * the host does not implement that interface.
     */
    private WeakReference<CalendarPositionListener> calendarPositionListenerReference;
    private WeakReference<CalendarItemClickCallback> calendarItemClickCallbackReference;
    //endregion

    //region BroadcastReceivers
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 1 = sync started, 2 = sync finished, 3 = sync error
            int status = intent.getIntExtra("extra_status", 2);
            // A missing status extra defaults to 2, so it is treated as finished and the spinner
            // stops; values other than 1 to 3 change nothing.
            switch (status) {
                case 1:
                    swipeRefreshLayout.setRefreshing(true);
                    break;
                case 2:
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 3:
                    swipeRefreshLayout.setRefreshing(false);
                    // The spinner always stops on error, but the dialog appears only while the
                    // fragment is visible; its message is the EXTRA_BUG_REPORT string from the
                    // broadcast.
                    if (isVisible()) {
                        DialogUtils.showError(BZCalendarFragment.this, -1, intent.getStringExtra(Intent.EXTRA_BUG_REPORT));
                    }
                    break;
            }

        }
    };

    /**
     * Any rescheduled broadcast redraws the calendar so changed items show up at once.
     */
    private BroadcastReceiver rescheduledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCalendar();
        }
    };
    //endregion

    //region Views
    private SwipeRefreshLayout swipeRefreshLayout;
    private CalendarView calendarView;
    private FloatingActionButton fab;
    //endregion

    //region Other
    private int monthPosition;
    /**
     * Read by onPrepareOptionsMenu to show or hide the today item; written only through
     * setTodayVisibility.
     */
    private boolean isTodayVisible = false;
    /**
     * Year and month captured when the fast-scroll dialog opens; onYearMonthDayChoose measures the
     * picked date against them.
     */
    private int initMonth;
    private int initYear;
    //endregion


    public static Fragment newInstance(int monthPosition) {
        Fragment fragment = new BZCalendarFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_POSITION, monthPosition);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        monthPosition = getArguments().getInt(EXTRA_POSITION, 0);

        Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(getActivity());
        // Seeds the first-day-of-week preference from the locale once: Sunday stores "0", Saturday
        // stores "6". Any other locale day, such as Monday, leaves the flag unset, so this check
        // runs again on every onCreate.
        if (!prefsWrapper.isFirstDayOfWeekSet()) {
            switch (Calendar.getInstance().getFirstDayOfWeek()) {
                case Calendar.SUNDAY:
                    prefsWrapper.setFirstDayOfWeek("0");
                    prefsWrapper.setFirstDayOfWeekSet(true);
                    break;
                case Calendar.SATURDAY:
                    prefsWrapper.setFirstDayOfWeek("6");
                    prefsWrapper.setFirstDayOfWeekSet(true);
                    break;
                default:
                    break;
            }
        }
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_calendar, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        calendarView = (CalendarView) root.findViewById(R.id.calendarView1);
        fab = (FloatingActionButton) root.findViewById(R.id.fab_add_reminder);
        calendarView.setOnSurfListener(new CalendarView.OnSurfListener() {
            @Override
            public void onSurf(int monthPosition) {
                // On each page change the today item is recomputed first, then the new position
                // goes to the host if it is still alive.
                syncTodayButton();
                if (calendarPositionListenerReference != null) {
                    CalendarPositionListener calendarPositionListener = calendarPositionListenerReference.get();
                    if (calendarPositionListener != null) {
                        calendarPositionListener.onPositionChange(monthPosition);
                    }
                }
            }
        });

        calendarView.setPosition(monthPosition);
        // The click callback is attached only here, so a host that does not implement the
        // interface leaves the calendar with its own click handling.
        if (calendarItemClickCallbackReference != null) {
            CalendarItemClickCallback calendarItemClickCallback = calendarItemClickCallbackReference.get();
            if (calendarItemClickCallback != null) {
                calendarView.setCustomOnItemClickCallback(calendarItemClickCallback);
            }
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner this gesture starts stays on until syncReceiver gets status 2 or 3.
                SyncAdapter.requestSync(getActivity(), true, true);
            }
        });
        // The add button is shown only on narrow screens; onConfigurationChanged repeats this
        // check after rotation or resizing.
        fab.setVisibility(getResources().getBoolean(R.bool.screen_is_narrow)? View.VISIBLE : View.GONE);

        refreshCalendar();
        syncTodayButton();
        return root;
    }

    /**
     * Calls made before onCreateView has built the calendar are dropped, not queued.
     */
    public void setPosition(int position) {
        if (calendarView != null) {
            calendarView.setPosition(position);
        }
    }

    /**
     * Today is offered only when the calendar is not already on the current month.
     */
    private void syncTodayButton() {
        setTodayVisibility(!calendarView.isTodayMonth());
    }

    public void setTodayVisibility(boolean visible) {
        isTodayVisible = visible;
        // Invalidating the menu makes the system call onPrepareOptionsMenu again, which applies
        // the new flag; the fragment must be attached for getActivity() to be non-null.
        getActivity().invalidateOptionsMenu();
    }

    private void refreshCalendar() {
        calendarView.refreshCalendar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fab.setVisibility(getResources().getBoolean(R.bool.screen_is_narrow)? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both receivers go on the activity and must stay paired with the unregister calls in
        // onDetach, or the activity leaks them and unregistering twice would throw.
        getActivity().registerReceiver(rescheduledReceiver, new IntentFilter("com.cytatro.action_rescheduled"));
        getActivity().registerReceiver(syncReceiver, new IntentFilter("com.cytatro.action_sync_status_change"));

        if (context instanceof CalendarPositionListener) {
            calendarPositionListenerReference = new WeakReference<CalendarPositionListener>((CalendarPositionListener) context);
        }

        if (context instanceof CalendarItemClickCallback) {
            calendarItemClickCallbackReference = new WeakReference<CalendarItemClickCallback>((CalendarItemClickCallback) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(rescheduledReceiver);
        getActivity().unregisterReceiver(syncReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to the foreground, so changes made while paused appear.
        refreshCalendar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //region Menu
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The today item may not exist in the inflated menu, so it is looked up before being
        // changed.
        if (menu.findItem(R.id.menu_main_today) != null) {
            menu.findItem(R.id.menu_main_today).setVisible(isTodayVisible);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Assumes the host is MainActivity; any other host throws ClassCastException here.
            case R.id.menu_main_today:
                ((MainActivity) getActivity()).onTodayClick(null);
                handled = true;
                break;
            case R.id.menu_main_fast_scroll:
                DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
                // Snapshot of the current month, used as the base for the offset in
                // onYearMonthDayChoose.
                initMonth = nowTimeWrapper.getMonth();
                initYear = nowTimeWrapper.getYear();
                DialogUtils.showFastScrollDialog(this, new DateUtils.TimeWrapper(nowTimeWrapper));
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onYearMonthDayChoose(int year, int month, int day) {
        int deltaYear = year - initYear;
        int deltaMonth = month - initMonth;

        // The day is ignored. For example, if the dialog opened at month 10 and the user picks
        // month 1 two years later, deltaYear is 2 and deltaMonth is -9, giving 2 * 12 - 9 = 15.
        int resultPosition = deltaYear * 12 + deltaMonth;
        calendarView.setPosition(resultPosition);
        syncTodayButton();
    }
    //endregion
}
