/*
 * Shows a snooze dialog at the bottom of the screen for a list of Bzzz items and passes the user's
 * choice to the target fragment, which is cast to BZListFragment. newInstance stores the list as
 * JSON in the fragment arguments, and onCreate parses it back and gives that one list to all eight
 * click listeners. The listeners are built in field initializers, before the list exists.
 * onCreateDialog labels each row from Prefs and DateUtils and attaches its listener. A tapped row
 * calls the matching onSnooze...Clicked method on the target fragment, which is read only at click
 * time, and then dismisses the dialog.
 */
package com.cytatro.utils.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BZListFragment;
import com.google.common.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The listener fields are created together with the instance, so their lists stay null until
 * onCreate supplies them.
 */
public class SnoozeDialogFragment extends DialogFragment {
    private List<Bzzz> bzzzList;
    private Prefs.PrefsWrapper prefsWrapper;
    private Snooze15Listener snooze15Listener = new Snooze15Listener(this);
    private Snooze30Listener snooze30Listener = new Snooze30Listener(this);
    private Snooze45Listener snooze45Listener = new Snooze45Listener(this);
    private Snooze60Listener snooze60Listener = new Snooze60Listener(this);
    private SnoozeLunchListener snoozeLunchListener = new SnoozeLunchListener(this);
    private SnoozeEveningListener snoozeEveningListener = new SnoozeEveningListener(this);
    private SnoozeMorningListener snoozeMorningListener = new SnoozeMorningListener(this);
    private SnoozeOtherListener snoozeOtherListener = new SnoozeOtherListener(this);

    /**
     * The list goes into the arguments Bundle as a Gson JSON string rather than into a field, so
     * it survives the framework recreating the fragment from its arguments. The key must match the
     * one read in onCreate.
     */
    public static SnoozeDialogFragment newInstance(List<Bzzz> bzzzList) {
        SnoozeDialogFragment snoozeDialogFragment = new SnoozeDialogFragment();
        Bundle b = new Bundle();
        b.putString("extra_bzzz_list", ParserUtils.newGson().toJson(bzzzList));
        snoozeDialogFragment.setArguments(b);
        return snoozeDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An anonymous TypeToken subclass captures ArrayList<Bzzz> as a full generic Type. Gson
        // needs this because a plain class literal would lose the element type.
        Type type = new TypeToken<ArrayList<Bzzz>>() {
        }.getType();
        // If the key is missing, the fallback "[]" parses to an empty list instead of null, so the
        // listeners forward an empty list rather than skipping their callback.
        bzzzList = ParserUtils.newGson().fromJson(getArguments().getString("extra_bzzz_list", "[]"), type);
        // prefsWrapper must be ready here because onCreateDialog, which runs after onCreate, reads
        // every label and time from it.
        prefsWrapper = new Prefs.PrefsWrapper(getActivity());

        // All eight listeners hold this same list object. Before these calls their list is null
        // and a click forwards nothing.
        snooze15Listener.setBzzzList(bzzzList);
        snooze30Listener.setBzzzList(bzzzList);
        snooze45Listener.setBzzzList(bzzzList);
        snooze60Listener.setBzzzList(bzzzList);
        snoozeLunchListener.setBzzzList(bzzzList);
        snoozeEveningListener.setBzzzList(bzzzList);
        snoozeMorningListener.setBzzzList(bzzzList);
        snoozeOtherListener.setBzzzList(bzzzList);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.snooze);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_snooze, null);
        builder.setView(root);

        TextView textView15 = (TextView) root.findViewById(R.id.dialog_snooze_15min);
        // The label comes from the user's snooze preference, so the row with the 15 minute id
        // shows whatever minute count that preference holds, formatted by
        // DateUtils.getIntervalTitle.
        textView15.setText(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze15Minutes()));
        textView15.setOnClickListener(snooze15Listener);
        TextView textView30 = (TextView) root.findViewById(R.id.dialog_snooze_30min);
        textView30.setText(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze30Minutes()));
        textView30.setOnClickListener(snooze30Listener);
        TextView textView45 = (TextView) root.findViewById(R.id.dialog_snooze_45min);
        textView45.setText(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze45Minutes()));
        textView45.setOnClickListener(snooze45Listener);
        TextView textView60 = (TextView) root.findViewById(R.id.dialog_snooze_60min);
        textView60.setText(DateUtils.getIntervalTitle(getActivity(), prefsWrapper.getSnooze60Minutes()));
        textView60.setOnClickListener(snooze60Listener);

        // Preference times are fractional hours. The fraction becomes whole minutes, rounded,
        // for example 7.5 gives 7 h and 30 min, and 12.25 gives 12 h and 15 min.
        float morningTimeHours = prefsWrapper.getMorningTimeHours();
        int morningHours = (int) morningTimeHours;
        int morningMinutes = Math.round((morningTimeHours - morningHours) * 60);
        float eveningTimeHours = prefsWrapper.getEveningTimeHours();
        int eveningHours = (int) eveningTimeHours;
        int eveningMinutes = Math.round((eveningTimeHours - eveningHours) * 60);
        float lunchTimeHours = prefsWrapper.getLunchTimeHours();
        int lunchHours = (int) lunchTimeHours;
        int lunchMinutes = Math.round((lunchTimeHours - lunchHours) * 60);
        // A single Calendar is reused. Each block overwrites only the hour and minute, keeping
        // today's date and the current seconds, and the TimeWrapper for that slot is built right
        // after its two set calls.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, morningHours);
        calendar.set(Calendar.MINUTE, morningMinutes);
        DateUtils.TimeWrapper morningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        calendar.set(Calendar.HOUR_OF_DAY, eveningHours);
        calendar.set(Calendar.MINUTE, eveningMinutes);
        DateUtils.TimeWrapper eveningTimeWrapper = new DateUtils.TimeWrapper(calendar, true);
        calendar.set(Calendar.HOUR_OF_DAY, lunchHours);
        calendar.set(Calendar.MINUTE, lunchMinutes);
        DateUtils.TimeWrapper lunchTimeWrapper = new DateUtils.TimeWrapper(calendar, true);

        TextView textViewLunch = (TextView) root.findViewById(R.id.dialog_snooze_lunch);
        // The lunch and evening labels always say today, unlike the morning label below.
        textViewLunch.setText(getString(R.string.x_at_x, getString(R.string.today), lunchTimeWrapper.formatInTime(getActivity())));
        textViewLunch.setOnClickListener(snoozeLunchListener);
        // GONE rather than INVISIBLE, so the row takes no space when DateUtils.isLunchAvailable
        // returns false. The evening row uses the same rule with isEveningAvailable.
        textViewLunch.setVisibility(DateUtils.isLunchAvailable(getActivity()) ? View.VISIBLE : View.GONE);
        TextView textViewEvening = (TextView) root.findViewById(R.id.dialog_snooze_evening);
        textViewEvening.setText(getString(R.string.x_at_x, getString(R.string.today), eveningTimeWrapper.formatInTime(getActivity())));
        textViewEvening.setOnClickListener(snoozeEveningListener);
        textViewEvening.setVisibility(DateUtils.isEveningAvailable(getActivity()) ? View.VISIBLE : View.GONE);

        TextView textViewMorning = (TextView) root.findViewById(R.id.dialog_snooze_morning);
        // The morning row is always shown. Its day word switches from today to tomorrow once the
        // current time has reached the morning time, as decided by isMorningToday.
        textViewMorning.setText(getString(R.string.x_at_x, isMorningToday(morningHours, morningMinutes) ? getString(R.string.today) : getString(R.string.tomorrow), morningTimeWrapper.formatInTime(getActivity())));
        textViewMorning.setOnClickListener(snoozeMorningListener);


        TextView textViewOther = (TextView) root.findViewById(R.id.dialog_snooze_other);
        // The other row keeps whatever text the layout gives it; only a click listener is attached
        // here.
        textViewOther.setOnClickListener(snoozeOtherListener);

        // Settings dismisses the dialog first and then calls onSnoozeSettingsClicked on the target
        // fragment.
        builder.setNeutralButton(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                BZListFragment fragment = (BZListFragment) getTargetFragment();
                fragment.onSnoozeSettingsClicked();
            }
        });
        // The positive button is labelled cancel and only dismisses; no snooze callback is made.
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        // Gravity is set on the created dialog's window attributes, so the dialog sits at the
        // bottom centre of the screen instead of the default centre.
        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return alertDialog;
    }

    /**
     * Both times are compared as minutes since midnight. For a 7:30 morning time the alarm value
     * is 7*60+30 = 450. At 6:00 the current value is 360, which is less than 450, so the result is
     * true and the label says today.
     */
    private static boolean isMorningToday(int morningHours, int morningMinutes) {
        DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();

        int nowTimeInMinutes = nowTimeWrapper.getHour() * 60 + nowTimeWrapper.getMinute();
        int alarmTimeInMinutes = morningHours * 60 + morningMinutes;

        // The comparison is strict, so at exactly 7:30 (450 against 450) the result is false and
        // the label already says tomorrow.
        return nowTimeInMinutes < alarmTimeInMinutes;
    }

    /**
     * A static nested class holds no implicit reference to the outer fragment. The weak reference
     * means the view holding this listener does not by itself keep the dialog fragment reachable.
     */
    private static class Snooze15Listener implements View.OnClickListener {
        private WeakReference<DialogFragment> fragmentWeakReference;

        private List<Bzzz> bzzzList;

        public Snooze15Listener(DialogFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            // If the fragment has been collected or is no longer added, the click does nothing at
            // all, not even a dismiss.
            DialogFragment f = fragmentWeakReference.get();
            if (f != null && f.isAdded()) {
                BZListFragment fragment = (BZListFragment) f.getTargetFragment();
                // When there is no target fragment or the list was never set, the callback is
                // skipped, but the dialog is still dismissed below.
                if (fragment != null && bzzzList != null) {
                    fragment.onSnooze15Clicked(bzzzList);
                }
                f.dismiss();
            }
        }

        /**
         * Stores the reference passed in, without copying it. onCreate calls this for every
         * listener.
         */
        public void setBzzzList(List<Bzzz> bzzzList) {
            this.bzzzList = bzzzList;
        }
    }

    /**
     * Same pattern as Snooze15Listener: a weak reference to the dialog, a shared list and an added
     * check. It forwards to onSnooze30Clicked.
     */
    private static class Snooze30Listener implements View.OnClickListener {
        private WeakReference<DialogFragment> fragmentWeakReference;

        private List<Bzzz> bzzzList;

        public Snooze30Listener(DialogFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            DialogFragment f = fragmentWeakReference.get();
            if (f != null && f.isAdded()) {
                BZListFragment fragment = (BZListFragment) f.getTargetFragment();
                // As in every listener, the dismiss below runs whether or not the callback fired,
                // as long as the fragment is still added.
                if (fragment != null && bzzzList != null) {
                    fragment.onSnooze30Clicked(bzzzList);
                }
                f.dismiss();
            }
        }

        public void setBzzzList(List<Bzzz> bzzzList) {
            this.bzzzList = bzzzList;
        }
    }

    /**
     * Same pattern as Snooze15Listener, forwarding to onSnooze45Clicked.
     */
    private static class Snooze45Listener implements View.OnClickListener {
        private WeakReference<DialogFragment> fragmentWeakReference;

        private List<Bzzz> bzzzList;

        public Snooze45Listener(DialogFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            DialogFragment f = fragmentWeakReference.get();
            if (f != null && f.isAdded()) {
                BZListFragment fragment = (BZListFragment) f.getTargetFragment();
                if (fragment != null && bzzzList != null) {
                    fragment.onSnooze45Clicked(bzzzList);
                }
                f.dismiss();
            }
        }

        public void setBzzzList(List<Bzzz> bzzzList) {
            this.bzzzList = bzzzList;
        }
    }

    /**
     * Same pattern as Snooze15Listener, forwarding to onSnooze60Clicked.
     */
    private static class Snooze60Listener implements View.OnClickListener {
        private WeakReference<DialogFragment> fragmentWeakReference;

        private List<Bzzz> bzzzList;

        public Snooze60Listener(DialogFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            DialogFragment f = fragmentWeakReference.get();
            if (f != null && f.isAdded()) {
                BZListFragment fragment = (BZListFragment) f.getTargetFragment();
                if (fragment != null && bzzzList != null) {
                    fragment.onSnooze60Clicked(bzzzList);
                }
                f.dismiss();
            }
        }

        public void setBzzzList(List<Bzzz> bzzzList) {
            this.bzzzList = bzzzList;
        }
    }

    /**
     * Same pattern, forwarding to onSnoozeLunchClicked. Its row may be GONE, and then it receives
     * no clicks.
     */
    private static class SnoozeLunchListener implements View.OnClickListener {
        private WeakReference<DialogFragment> fragmentWeakReference;

        private List<Bzzz> bzzzList;

        public SnoozeLunchListener(DialogFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            DialogFragment f = fragmentWeakReference.get();
            if (f != null && f.isAdded()) {
                BZListFragment fragment = (BZListFragment) f.getTargetFragment();
                // The target is looked up on every click, not cached, so whichever target fragment
                // is set at click time gets the call.
                if (fragment != null && bzzzList != null) {
                    fragment.onSnoozeLunchClicked(bzzzList);
                }
                f.dismiss();
            }
        }

        public void setBzzzList(List<Bzzz> bzzzList) {
            this.bzzzList = bzzzList;
        }
    }

    /**
     * Same pattern, forwarding to onSnoozeEveningClicked. Its row is hidden whenever
     * DateUtils.isEveningAvailable returns false.
     */
    private static class SnoozeEveningListener implements View.OnClickListener {
        private WeakReference<DialogFragment> fragmentWeakReference;

        private List<Bzzz> bzzzList;

        public SnoozeEveningListener(DialogFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            DialogFragment f = fragmentWeakReference.get();
            if (f != null && f.isAdded()) {
                BZListFragment fragment = (BZListFragment) f.getTargetFragment();
                if (fragment != null && bzzzList != null) {
                    fragment.onSnoozeEveningClicked(bzzzList);
                }
                f.dismiss();
            }
        }

        public void setBzzzList(List<Bzzz> bzzzList) {
            this.bzzzList = bzzzList;
        }
    }

    /**
     * Same pattern, forwarding to onSnoozeMorningClicked. The today or tomorrow label is computed
     * only when the dialog is created, and the click passes no time.
     */
    private static class SnoozeMorningListener implements View.OnClickListener {
        private WeakReference<DialogFragment> fragmentWeakReference;

        private List<Bzzz> bzzzList;

        public SnoozeMorningListener(DialogFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            DialogFragment f = fragmentWeakReference.get();
            if (f != null && f.isAdded()) {
                BZListFragment fragment = (BZListFragment) f.getTargetFragment();
                if (fragment != null && bzzzList != null) {
                    fragment.onSnoozeMorningClicked(bzzzList);
                }
                f.dismiss();
            }
        }

        public void setBzzzList(List<Bzzz> bzzzList) {
            this.bzzzList = bzzzList;
        }
    }

    /**
     * Same pattern, forwarding to onSnoozeOtherClicked with the shared list. Any further choice of
     * time is left to that target method.
     */
    private static class SnoozeOtherListener implements View.OnClickListener {
        private WeakReference<DialogFragment> fragmentWeakReference;

        private List<Bzzz> bzzzList;

        public SnoozeOtherListener(DialogFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            DialogFragment f = fragmentWeakReference.get();
            if (f != null && f.isAdded()) {
                BZListFragment fragment = (BZListFragment) f.getTargetFragment();
                if (fragment != null && bzzzList != null) {
                    fragment.onSnoozeOtherClicked(bzzzList);
                }
                // The dialog closes right after forwarding, so any follow-up screen opened by the
                // target appears without this dialog behind it.
                f.dismiss();
            }
        }

        public void setBzzzList(List<Bzzz> bzzzList) {
            this.bzzzList = bzzzList;
        }
    }
}
