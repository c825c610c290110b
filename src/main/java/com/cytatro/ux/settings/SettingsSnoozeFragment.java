/*
 * Lets the user edit seven snooze settings: four snooze periods kept in slots keyed 15, 30, 45 and
 * 60, and morning, lunch and evening times stored as fractional hours. newAdapter reads every
 * value from prefs to build the row labels. onItemClick turns a row index into a code for
 * showTimePickerDialog, which opens a time picker for codes 1–3 or a custom period dialog for
 * 15–60. The dialogs report back through onTimeSet or onPeriodSet with the request code; each
 * writes the pref and installs a fresh adapter so the labels show the new value. The row order in
 * newAdapter must match the indexes in onItemClick.
 */
package com.cytatro.ux.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cytatro.R;
import com.cytatro.ui.DividerItemDecoration;
import com.cytatro.ui.OnItemClickListener;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.dialogs.CustomPeriodDialogFragment;
import com.cytatro.utils.dialogs.DialogUtils;
import com.cytatro.utils.dialogs.TimePickerDialogFragment;
import com.cytatro.ux.base.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the row click listener and as the callback target for both dialog kinds.
 */
public class SettingsSnoozeFragment extends BaseFragment implements OnItemClickListener, CustomPeriodDialogFragment.Callback, TimePickerDialogFragment.Callback {

    private static final String TAG = SettingsSnoozeFragment.class.getSimpleName();

    /**
     * Time-picker request codes. They travel separately from the period dialog's codes
     * 15/30/45/60, which go to onPeriodSet.
     */
    private static final int DIALOG_MORNING = 1;
    private static final int DIALOG_EVENING = 2;
    private static final int DIALOG_LUNCH = 3;

    private RecyclerView recycler;
    /**
     * Created in onCreateView; the click and dialog callbacks use it, so they rely on the view
     * having been created first.
     */
    private Prefs.PrefsWrapper prefsWrapper;

    public static Fragment newInstance() {
        Fragment fragment = new SettingsSnoozeFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_settings_snooze, container, false);
        // Must be set before newAdapter, which reads every label value from it.
        prefsWrapper = new Prefs.PrefsWrapper(getActivity());
        recycler = (RecyclerView) root.findViewById(R.id.recyclerView1);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(), (int)(16 * getResources().getDisplayMetrics().density)));
        SnoozeOptionAdapter adapter = newAdapter();
        recycler.setAdapter(adapter);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rows 0–3 are the four period slots in order 15, 30, 45, 60, and rows 4–6 are morning, lunch
     * and evening.
     */
    private SnoozeOptionAdapter newAdapter() {
        List<String> options = new ArrayList<String>();
        // Each label shows the slot's stored minutes, which may differ from the slot's key once
        // the user changes it.
        options.add(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze15Minutes()));
        options.add(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze30Minutes()));
        options.add(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze45Minutes()));
        options.add(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze60Minutes()));
        addMorningLunchEveningOptions(options);
        SnoozeOptionAdapter adapter = new SnoozeOptionAdapter(getActivity(), options);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * Times are stored as fractional hours. The whole part is the hour and the fraction times 60
     * is the minute, so 8.5 gives 8:30 and 7.25 gives 7:15. The minute is rounded to the nearest whole minute.
     */
    private void addMorningLunchEveningOptions(List<String> options) {
        // One Calendar is reused for all three times; only hour and minute are set, so its date
        // and seconds remain those of now.
        Calendar calendar = Calendar.getInstance();

        final float morningTimeHours = prefsWrapper.getMorningTimeHours();
        int h1 = (int) morningTimeHours;
        // Rounding can give 60. For example, 8.9999 gives h1 = 8 and m1 = round(59.994) = 60, and
        // the lenient Calendar rolls that over to 9:00.
        int m1 = Math.round(60 * (morningTimeHours - h1));
        calendar.set(Calendar.HOUR_OF_DAY, h1);
        calendar.set(Calendar.MINUTE, m1);
        DateUtils.TimeWrapper morningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        // The label is the time-of-day name, a colon, then the formatted time.
        options.add(getString(R.string.prefs_morning_time_hours) + ": " + morningTimeWrapper.formatInTime(getActivity()));

        final float lunchTimeHours = prefsWrapper.getLunchTimeHours();
        int h2 = (int) lunchTimeHours;
        int m2 = Math.round(60 * (lunchTimeHours - h2));
        calendar.set(Calendar.HOUR_OF_DAY, h2);
        calendar.set(Calendar.MINUTE, m2);
        DateUtils.TimeWrapper lunchTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        options.add(getString(R.string.prefs_lunch_time_hours) + ": " + lunchTimeWrapper.formatInTime(getActivity()));

        final float eveningTimeHours = prefsWrapper.getEveningTimeHours();
        int h3 = (int) eveningTimeHours;
        int m3 = Math.round(60 * (eveningTimeHours - h3));
        calendar.set(Calendar.HOUR_OF_DAY, h3);
        calendar.set(Calendar.MINUTE, m3);
        DateUtils.TimeWrapper eveningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        options.add(getString(R.string.prefs_evening_time_hours) + ": " + eveningTimeWrapper.formatInTime(getActivity()));
    }

    /**
     * Rows 0–3 pass their slot key (15–60), and rows 4–6 pass codes 1, 2 and 3 for morning, lunch
     * and evening. Any other index does nothing.
     */
    @Override
    public void onItemClick(View view, int i) {
        switch (i) {
            case 0:
                showTimePickerDialog(15);
                break;
            case 1:
                showTimePickerDialog(30);
                break;
            case 2:
                showTimePickerDialog(45);
                break;
            case 3:
                showTimePickerDialog(60);
                break;
            case 4:
                showTimePickerDialog(1);
                break;
            case 5:
                showTimePickerDialog(2);
                break;
            case 6:
                showTimePickerDialog(3);
                break;
        }
    }

    /**
     * The argument is either a time-of-day code (1–3) or a period slot key (15–60), not always a
     * number of minutes.
     */
    private void showTimePickerDialog(int minutes) {
        switch (minutes) {
            // эти случаи для Утро-Обед-Вечер
            case 1:
                // The picker opens at the stored time split the same way as the label; for
                // example, 12.75 opens at 12:45.
                DialogUtils.showTimePickerDialog(SettingsSnoozeFragment.this, DIALOG_MORNING,
                        (int) prefsWrapper.getMorningTimeHours(), Math.round(60 * (prefsWrapper.getMorningTimeHours() - (int) prefsWrapper.getMorningTimeHours())));
                break;
            case 2:
                DialogUtils.showTimePickerDialog(SettingsSnoozeFragment.this, DIALOG_LUNCH,
                        (int) prefsWrapper.getLunchTimeHours(), Math.round(60 * (prefsWrapper.getLunchTimeHours() - (int) prefsWrapper.getLunchTimeHours())));
                break;
            case 3:
                DialogUtils.showTimePickerDialog(SettingsSnoozeFragment.this, DIALOG_EVENING,
                        (int) prefsWrapper.getEveningTimeHours(), Math.round(60 * (prefsWrapper.getEveningTimeHours() - (int) prefsWrapper.getEveningTimeHours())));
                break;
            default:
                // Stays 0 only for a key outside 15–60, which onItemClick never passes.
                int customPeriodInMinutes = 0;
                switch (minutes) {
                    case 15:
                        customPeriodInMinutes = prefsWrapper.getSnooze15Minutes();
                        break;
                    case 30:
                        customPeriodInMinutes = prefsWrapper.getSnooze30Minutes();
                        break;
                    case 45:
                        customPeriodInMinutes = prefsWrapper.getSnooze45Minutes();
                        break;
                    case 60:
                        customPeriodInMinutes = prefsWrapper.getSnooze60Minutes();
                        break;
                }
                // The slot key is the dialog's request code and comes back unchanged to
                // onPeriodSet.
                DialogUtils.showCustomPeriodChooseDialog(SettingsSnoozeFragment.this, minutes, customPeriodInMinutes, R.string.choose_time);
        }
    }

    @Override
    public void onPeriodSet(int requestCode, int customPeriodInMinutes) {
        // Request codes other than 15, 30, 45 and 60 write nothing, but the adapter below is still
        // rebuilt.
        switch (requestCode) {
            case 15:
                prefsWrapper.setSnooze15Minutes(customPeriodInMinutes);
                break;
            case 30:
                prefsWrapper.setSnooze30Minutes(customPeriodInMinutes);
                break;
            case 45:
                prefsWrapper.setSnooze45Minutes(customPeriodInMinutes);
                break;
            case 60:
                prefsWrapper.setSnooze60Minutes(customPeriodInMinutes);
                break;
        }
        // A new adapter is needed because labels are computed once, when the adapter is built.
        recycler.setAdapter(newAdapter());
    }

    @Override
    public void onTimeSet(int requestCode, TimePicker view, int hourOfDay, int minute) {
        switch (requestCode) {
            case DIALOG_MORNING:
                // The 60f keeps the division in floating point: 7:15 is saved as 7 + 15/60f =
                // 7.25, while integer division would drop the minutes.
                prefsWrapper.setMorningTimeHours(hourOfDay + (minute / 60f));
                break;
            case DIALOG_EVENING:
                prefsWrapper.setEveningTimeHours(hourOfDay + (minute / 60f));
                break;
            case DIALOG_LUNCH:
                prefsWrapper.setLunchTimeHours(hourOfDay + (minute / 60f));
                break;
        }
        recycler.setAdapter(newAdapter());
    }

    /**
     * Holds a fixed list of prebuilt labels; a change of value means building a new adapter.
     */
    class SnoozeOptionAdapter extends RecyclerView.Adapter<SnoozeOptionAdapter.OptionVH> {

        private final Context context;
        private final List<String> options;
        private OnItemClickListener onItemClickListener;

        public SnoozeOptionAdapter(Context context, List<String> options) {
            this.context = context;
            this.options = options;
        }

        @Override
        public OptionVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            return new OptionVH(inflater.inflate(R.layout.list_item_base, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(OptionVH accountVH, int i) {
            // Assumes list_item_base has a TextView as its root view.
            TextView textView = (TextView) accountVH.itemView;
            textView.setText(options.get(i));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class OptionVH extends RecyclerView.ViewHolder implements View.OnClickListener {


            public OptionVH(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Reports the holder's position to the fragment; without a listener the click is
                // dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, getPosition());
                }
            }
        }
    }
}
