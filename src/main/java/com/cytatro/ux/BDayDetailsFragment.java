/*
 * Edits a birthday reminder held as a Bzzz. onCreate restores it from JSON arguments or builds a
 * default one, and onCreateView binds its fields to the form. Button listeners open dialogs whose
 * callbacks write into two TimeWrapper fields, the birth date and the next alarm time; after each
 * change syncTime redraws the buttons and invalidates the options menu, which rebuilds the colour
 * submenu. Picking a contact chains three cursor loaders: the picked contact fills the name, then
 * its phone number and birthday are loaded. On done, the form is copied into the Bzzz and sent to
 * LocalService.setBzzz, whose reply through a MessageBox closes the activity.
 */
package com.cytatro.ux;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.service.MessageBox;
import com.cytatro.ui.BumBumAnimation;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.DateUtils.TimeWrapper;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs.PrefsWrapper;
import com.cytatro.utils.dialogs.AlertDialogSupportFragment;
import com.cytatro.utils.dialogs.BdayChooseDialogFragment;
import com.cytatro.utils.dialogs.CustomPeriodDialogSupportFragment;
import com.cytatro.utils.dialogs.DialogUtils;
import com.cytatro.utils.dialogs.TimePickerDialogSupportFragment;
import com.cytatro.ux.base.BaseFragment;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the loader callbacks for the contact lookup chain and the callbacks of the dialogs it
 * opens. Each dialog result lands in a method here that changes bzzz or the two TimeWrapper fields
 * and then calls syncTime.
 */
public class BDayDetailsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AlertDialogSupportFragment.Callback,
        CustomPeriodDialogSupportFragment.Callback,
        BdayChooseDialogFragment.Callback,
        TimePickerDialogSupportFragment.Callback {
    private static final String TAG = BDayDetailsFragment.class.getSimpleName();
    /**
     * Bundle key for the picked contact's content URI, passed from onActivityResult to the
     * LOADER_CONTACT loader.
     */
    private static final String KEY_URI = "key_uri";
    /**
     * Bundle key for the contact _ID, passed from the contact loader to the phone and birthday
     * loaders as their selection argument.
     */
    private static final String KEY_CONTACT_ID = "contact_id";
    private static final String EXTRA_BZZZ = "extra_bzzz";

    /**
     * Loader ids. Each is handled by the switches in onCreateLoader, onLoadFinished and
     * onLoaderReset, and all three throw for any other id.
     */
    private static final int LOADER_CONTACT = 3;
    private static final int LOADER_CONTACT_PHONE = 4;
    private static final int LOADER_CONTACT_BDAY = 5;
    /**
     * Tag passed to LocalService.setBzzz; the message box callback ignores the tag and switches
     * only on the message code.
     */
    private static final int TAG_SET_BZZZ = 1;

    /**
     * The reminder being edited, non-null once onCreate returns. Text and time fields are copied
     * into it only in onDoneBtnClicked, while colorId and inAdvanceInterval are written directly
     * by menu and dialog choices.
     */
    private Bzzz bzzz;
    private EditText editTextName;
    private EditText editTextComment;
    private ImageButton imageButtonContact;
    private Button btnDate;
    private Button btnTime;
    private Button btnInAdvance;
    private Button btnDone;
    /**
     * Birth date carrying the alarm's hour and minute; the date button shows it and the date
     * dialog opens from it.
     */
    private TimeWrapper birthTimeWrapper;
    /**
     * Next alarm instant, the birthday moved to this or a later year. setDate rebuilds it, setTime
     * shifts it, and its calendar becomes dateBzzz on done.
     */
    private TimeWrapper timeWrapper;
    private PrefsWrapper prefsWrapper;
    private Gson gson;

    /**
     * Replies run on a Handler bound to the thread that creates the fragment. Only message code 2
     * shows the toast and finishes the activity; every other code is ignored, so the screen stays
     * open.
     */
    private MessageBox setBzzzMessageBox = new MessageBox(new Handler()) {
        @Override
        public void onReceiveMessage(int tag, int messageCode, Bundle bundle) {
            switch (messageCode) {
                case 2:
                    Toast.makeText(getActivity(), R.string.birthday_added,
                            Toast.LENGTH_LONG).show();
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each listener holds the fragment only through a WeakReference and returns early once the
     * reference is cleared.
     */
    private ContactClickListener contactClickListener = new ContactClickListener(this);
    private DateClickListener dateClickListener = new DateClickListener(this);
    private TimeClickListener timeClickListener = new TimeClickListener(this);
    private DoneClickListener doneClickListener = new DoneClickListener(this);
    private InAdvanceClickListener inAdvanceClickListener = new InAdvanceClickListener(this);

    /**
     * The Bzzz travels as JSON in the arguments. A null bzzz writes no EXTRA_BZZZ key, so onCreate
     * starts a new birthday.
     */
    public static Fragment newInstance(Bzzz bzzz) {
        Fragment f = new BDayDetailsFragment();
        Bundle args = new Bundle();
        if (bzzz != null) {
            args.putString(EXTRA_BZZZ, ParserUtils.newGson().toJson(bzzz));
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = gson();
        prefsWrapper = new PrefsWrapper(getActivity());
        if (getArguments() != null && getArguments().containsKey(EXTRA_BZZZ)) {
            // The restored alarm time goes through roundMinutes with the minimum-minutes
            // preference before it is shown, so the time button starts from that rounded value.
            bzzz = gson.fromJson(getArguments().getString(EXTRA_BZZZ), Bzzz.class);
            bzzz.dateBzzz = new TimeWrapper(bzzz.dateBzzz).roundMinutes(prefsWrapper
                    .getMinMinutesRange()).getCalendar();
        }
        // Covers both missing arguments and JSON that parses to null; the default is built from
        // the current time.
        if (bzzz == null) {
            bzzz = com.cytatro.ux.bday.BDayDetailsActivity.getDefaultBday(getActivity(), new TimeWrapper());
        }
        // Without this onPrepareOptionsMenu never runs and the colour submenu is not built.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bday, container, false);
        editTextName = (EditText) root.findViewById(R.id.edit1);
        editTextName.clearFocus();
        editTextComment = (EditText) root.findViewById(R.id.edit2);
        imageButtonContact = (ImageButton) root.findViewById(R.id.image1);
        btnDate = (Button) root.findViewById(R.id.btn1);
        btnTime = (Button) root.findViewById(R.id.btn2);
        btnInAdvance = (Button) root.findViewById(R.id.btn3);
        btnDone = (Button) root.findViewById(R.id.btn4);
        // A null description or comment shows empty text; the name's cursor is placed at its end.
        editTextName.setText(bzzz.description != null ? bzzz.description : "");
        editTextName.setSelection(editTextName.getText().length());
        editTextComment.setText(bzzz.extraData1 != null ? bzzz.extraData1 : "");
        // The dialogs edit these wrappers; onDoneBtnClicked writes their calendars back into bzzz.
        birthTimeWrapper = new TimeWrapper(bzzz.dateBirth);
        timeWrapper = new TimeWrapper(bzzz.dateBzzz);
        imageButtonContact.setOnClickListener(contactClickListener);
        btnDate.setOnClickListener(dateClickListener);
        btnTime.setOnClickListener(timeClickListener);
        btnDone.setOnClickListener(doneClickListener);
        btnInAdvance.setOnClickListener(inAdvanceClickListener);
        return root;
    }

    /**
     * Copies the form into bzzz and saves it. Reached from the done button after its checks pass,
     * or from the alert's positive button when the birth date is today.
     */
    private void onDoneBtnClicked() {
        bzzz.description = editTextName.getText().toString();
        // An empty comment is stored as null rather than as an empty string.
        bzzz.extraData1 = editTextComment.getText().length() > 0 ? editTextComment.getText().toString()
                : null;
        TimeWrapper nowTimeWrapper = new TimeWrapper();
        // dateCreated is set only on the first save; an edited reminder keeps its earlier value.
        if (bzzz.dateCreated == null) {
            bzzz.dateCreated = nowTimeWrapper.getCalendar();
        }
        bzzz.dateBzzz = timeWrapper.getCalendar();
        bzzz.dateBirth = birthTimeWrapper.getCalendar();
        // The snooze date is reset to a fixed instant instead of being derived from the alarm, and
        // the reminder is marked unsynced with status NEW.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(31536000000L));
        bzzz.dateBzzzSnoozed = cal;
        bzzz.synced = false;
        bzzz.status = BzzzContract.Bzzz_.Status.NEW;

        // Analytics only: a null interval logs a removal, any value other than 4320 logs a change,
        // and exactly 4320 logs nothing.
        if (bzzz.inAdvanceInterval == null) {
            GaiUtils.trackEvent(getActivity(), "Напоминание заранее удалено из дня рождения");
        } else if (bzzz.inAdvanceInterval != 4320){
            GaiUtils.trackEvent(getActivity(), "Напоминание заранее изменено в дне рождении");
        }

        // The save is asynchronous; the activity closes only when the message box receives code 2.
        LocalService.setBzzz(getActivity(), setBzzzMessageBox, TAG_SET_BZZZ, bzzz);

        GaiUtils.trackEvent(getActivity(), "Нажата кнопка готово при добавлении дня рождения");

        // Recorded right after the request is sent, before any reply arrives.
        prefsWrapper.setFirstBzzzSet(true);

    }

    @Override
    public void onYearMonthDayChoose(int year, int month, int day) {
        setDate(year, month, day);
        syncTime();
    }

    @Override
    public void onTimeSet(int requestCode, TimePicker timePicker, int hourOfDay, int minute) {
        setTime(hourOfDay, minute);
        syncTime();
    }

    /**
     * Used by the birthday loader; only year, month and day are taken from the parsed wrapper.
     */
    public void setDate(TimeWrapper timeWrapper) {
        setDate(timeWrapper.getYear(), timeWrapper.getMonth(),
                timeWrapper.getDayOfMonth());
    }

    /**
     * Sets the birth date, keeps the current alarm time of day, and recomputes the next
     * occurrence. For example, with a birthday on 1 March and today 10 May, this year's 1 March is
     * before today's midnight, so one year is added. A birthday falling today stays in this
     * year because no time today is before midnight.
     */
    public void setDate(int year, int month, int day) {
        birthTimeWrapper.setYear(year);
        birthTimeWrapper.setMonth(month);
        birthTimeWrapper.setDayOfMonth(day);
        // The alarm's hour and minute are copied in first, so the recomputed alarm keeps the time
        // of day already chosen.
        birthTimeWrapper.setHour(timeWrapper.getHour());
        birthTimeWrapper.setMinute(timeWrapper.getMinute());
        birthTimeWrapper.setSeconds(0);
        // Today's midnight with milliseconds cleared is the cutoff, which makes the comparison
        // work on whole days.
        TimeWrapper nowMidnightTimeWrapper = new TimeWrapper();
        nowMidnightTimeWrapper.setHour(0);
        nowMidnightTimeWrapper.setMinute(0);
        nowMidnightTimeWrapper.setSeconds(0);
        nowMidnightTimeWrapper.getCalendar().set(Calendar.MILLISECOND, 0);
        // The previous alarm instant is discarded; the new one starts from the birth date placed
        // in the current year.
        timeWrapper = new TimeWrapper(birthTimeWrapper);
        timeWrapper.setYear(nowMidnightTimeWrapper.getYear());
        // The loop advances until the date is not before today's midnight.
        while (timeWrapper.isBefore(nowMidnightTimeWrapper)) {
            timeWrapper.plusYear(1);
        }

    }

    /**
     * Shifts the alarm by a millisecond delta: from 09:30:15 to 10:00 it is 3600000 − 1800000 −
     * 15000 = 1785000 ms, so the alarm's seconds become zero. The birth time keeps its date and
     * takes the picked hour and minute with seconds at 0.
     */
    public void setTime(int hourOfDay, int minute) {
        GaiUtils.trackEvent(getActivity(), "Время изменнено в дне рождении");
        long diff = (3600 * 1000L) * (hourOfDay - timeWrapper.getHour())
                + (60 * 1000L) * (minute - timeWrapper.getMinute())
                - (1000) * (timeWrapper.getSecond());
        // The delta is measured from the alarm's own hour, minute and second, so the result lands
        // on the picked time of the alarm's day.
        timeWrapper.plus(diff);
        birthTimeWrapper.setHour(hourOfDay);
        birthTimeWrapper.setMinute(minute);
        birthTimeWrapper.setSeconds(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // syncTime needs the views from onCreateView and an attached activity, so the buttons
        // first get their text here.
        syncTime();
    }

    @Override
    public void onPause() {
        // Dismisses an open in-advance popup so it does not stay up over the paused screen.
        inAdvanceClickListener.release();
        super.onPause();
    }

    /**
     * Redraws the three buttons from the wrappers and bzzz; a null or non-positive interval shows
     * the none label. Invalidating the options menu makes onPrepareOptionsMenu rebuild the colour
     * submenu so its check marks follow colorId. getActivity is used without a null check, so
     * callers must run while the fragment is attached.
     */
    private void syncTime() {
        btnDate.setText(birthTimeWrapper.formatBirthday(getActivity()));
        btnTime.setText(timeWrapper.formatInTime(getActivity()));
        btnInAdvance.setText(
                bzzz.inAdvanceInterval != null && bzzz.inAdvanceInterval > 0
                        ? DateUtils.getIntervalTitle(getActivity(),
                        bzzz.inAdvanceInterval.intValue())
                        : getString(R.string.none));
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replies are handled only between attach and detach, which lets the callback call
        // getActivity().finish() while an activity exists.
        setBzzzMessageBox.activate();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setBzzzMessageBox.deactivate();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The submenu is removed and added again on each preparation, so repeated invalidations
        // from syncTime do not pile up duplicate colour entries. The inflated menu must contain
        // menu_bday_more with a submenu.
        menu.findItem(R.id.menu_bday_more).getSubMenu().removeItem(R.id.menu_birthday_color);
        SubMenu subMenu = menu.findItem(R.id.menu_bday_more).getSubMenu()
                .addSubMenu(0, R.id.menu_birthday_color, 1, R.string.mark);

        //apply themed icon
        TypedArray a = getActivity().obtainStyledAttributes(new int[]{R.attr.iconActionLight});
        int iconRes = a.getResourceId(0, 0);
        subMenu.getItem().setIcon(iconRes);
        a.recycle();

        // Each of the five colour items writes its colorId string, "0" to "4", and is checked when
        // bzzz.colorId equals that string; colorId must be non-null here or equals throws.
        MenuItem miNone = subMenu.add(R.string.none).setCheckable(true).setOnMenuItemClickListener(
                new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        bzzz.colorId = "0";
                        syncTime();
                        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                        return true;
                    }
                });
        miNone.setChecked(bzzz.colorId.equals("0"));

        MenuItem miBlue = subMenu.add(R.string.blue).setCheckable(true).setOnMenuItemClickListener(
                new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        bzzz.colorId = "1";
                        syncTime();
                        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                        return true;
                    }
                });
        miBlue.setChecked(bzzz.colorId.equals("1"));

        MenuItem miRed = subMenu.add(R.string.red).setCheckable(true).setOnMenuItemClickListener(
                new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        bzzz.colorId = "2";
                        syncTime();
                        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                        return true;
                    }
                });
        miRed.setChecked(bzzz.colorId.equals("2"));

        MenuItem miPurple = subMenu.add(R.string.purple).setCheckable(true).setOnMenuItemClickListener(
                new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        bzzz.colorId = "3";
                        syncTime();
                        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                        return true;
                    }
                });
        miPurple.setChecked(bzzz.colorId.equals("3"));

        MenuItem miOrange = subMenu.add(R.string.orange).setCheckable(true).setOnMenuItemClickListener(
                new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        bzzz.colorId = "4";
                        syncTime();
                        GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                        return true;
                    }
                });
        miOrange.setChecked(bzzz.colorId.equals("4"));
        // Keeps the colour submenu shown in the action bar at all times.
        subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the contact pick started by ContactClickListener; other codes are
        // ignored. The result code is not checked, so only a null intent or URI stops the lookup.
        switch (requestCode) {
            case 1: {
                if (data != null) {
                    final Uri uri = data.getData();
                    if (uri != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(KEY_URI, uri);
                        // restartLoader drops an earlier lookup, so picking another contact
                        // replaces the previous results.
                        getLoaderManager().restartLoader(LOADER_CONTACT, bundle, this);
                        GaiUtils.trackEvent(getActivity(), "Добавлен контакт в день рождения");
                    }
                }
            }
            break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arg) {
        CursorLoader cursorLoader;
        switch (id) {
            case LOADER_CONTACT: {
                Uri uri = arg.getParcelable(KEY_URI);
                // A null projection returns all columns of the picked contact row, which
                // onLoadFinished reads by name.
                cursorLoader = new CursorLoader(getActivity(), uri, null, null,
                        null, null);
                break;
            }
            case LOADER_CONTACT_PHONE:
                // All phone rows of the contact are queried; onLoadFinished uses only the first.
                cursorLoader = new CursorLoader(getActivity(), Phone.CONTENT_URI, null,
                        Phone.CONTACT_ID + "=?", new String[]{arg.getString(KEY_CONTACT_ID)},
                        null);
                break;

            case LOADER_CONTACT_BDAY:
                String[] projection = new String[] {
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Event.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Event.START_DATE };

                // Selects data rows of the contact with the event MIME type and the birthday event
                // type. The id and MIME type are bound parameters, while the type constant is
                // concatenated into the text.
                String filter = ContactsContract.CommonDataKinds.Event.CONTACT_ID
                        + "= ? AND " + ContactsContract.Data.MIMETYPE
                        + "= ?" + " AND " + ContactsContract.CommonDataKinds.Event.TYPE
                        + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;

                String[] selectionArgs = new String[] {
                        arg.getString(KEY_CONTACT_ID),
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
                };

                cursorLoader = new CursorLoader(getActivity(),
                        ContactsContract.Data.CONTENT_URI,
                        projection, filter, selectionArgs,
                        null);
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + id);
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_CONTACT: {
                // The name always replaces the field's text. The phone loader starts only when
                // HAS_PHONE_NUMBER reads "1", while the birthday loader always starts.
                if (cursor != null && cursor.moveToFirst()) {
                    String contactHasPhoneNumbers = cursor.getString(cursor
                            .getColumnIndex(Contacts.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(Contacts._ID));
                    String name = cursor.getString((cursor.getColumnIndex(Contacts.DISPLAY_NAME)));
                    editTextName.setText(name);
                    editTextName.setSelection(editTextName.getText().length());
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_CONTACT_ID, id);
                    if (contactHasPhoneNumbers.equalsIgnoreCase("1")) {
                        getLoaderManager().restartLoader(LOADER_CONTACT_PHONE, bundle, this);
                    }
                    getLoaderManager().restartLoader(LOADER_CONTACT_BDAY, bundle, this);
                }
            }
            break;

            case LOADER_CONTACT_PHONE: {
                // Only the first phone row is used, to attach a dial action and tel URI to bzzz.
                // The attached toast appears whenever a row exists, even if its number is null.
                if (cursor != null && cursor.moveToFirst()) {
                    String phoneNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    if (phoneNumber != null) {
                        bzzz.extraAction = Intent.ACTION_DIAL;
                        bzzz.extraUri = "tel:" + phoneNumber;
                    }
                    Toast.makeText(getActivity(), getString(R.string.contact_attached),
                            Toast.LENGTH_LONG).show();
                }
            }
            break;

            case LOADER_CONTACT_BDAY: {
                // Only the first birthday row is used; when parserBirthday returns null the date
                // stays as it was. A parsed date goes through setDate, so the alarm moves to its
                // next occurrence from today.
                if (cursor != null && cursor.moveToFirst()) {
                    String birthday = cursor.getString(cursor.getColumnIndex(Event.START_DATE));
                    // This local timeWrapper shadows the field; setDate still writes the field.
                    TimeWrapper timeWrapper = TimeWrapper.parserBirthday(birthday, getActivity());
                    if (timeWrapper != null) {
                        setDate(timeWrapper);
                        syncTime();
                    }
                }
            }
            break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {

            case LOADER_CONTACT:
            case LOADER_CONTACT_PHONE:
            case LOADER_CONTACT_BDAY:
                break;

            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }

    }

    @Override
    public void onDialogPositiveBtnClick(int targetId) {
        onDoneBtnClicked();
    }

    @Override
    public void onDialogNeutralBtnClick(int targetId) {
    }

    @Override
    public void onDialogNegativeBtnClick(int targetId) {
    }

    @Override
    public void onPeriodSet(int targetId, int minutes) {
        bzzz.inAdvanceInterval = (long) minutes;
        syncTime();
    }

    /**
     * Opens the system contact picker with request code 1, which onActivityResult handles. If
     * starting it throws, a not-found toast is shown while the activity is still available.
     */
    private static class ContactClickListener implements View.OnClickListener {
        private WeakReference<BDayDetailsFragment> fragmentReference;

        public ContactClickListener(BDayDetailsFragment BDayDetailsFragment) {
            this.fragmentReference = new WeakReference<>(BDayDetailsFragment);
        }

        @Override
        public void onClick(View v) {
            final BDayDetailsFragment fragment = fragmentReference.get();
            if (fragment == null) {
                return;
            }

            final Intent intent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
            try {
                fragment.startActivityForResult(intent, 1);
            } catch (Exception e) {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    Toast.makeText(activity, R.string.error_not_found,
                            Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Opens the birthday chooser from the birth wrapper; its result arrives in
     * onYearMonthDayChoose.
     */
    private static class DateClickListener implements View.OnClickListener {
        private WeakReference<BDayDetailsFragment> fragmentReference;

        public DateClickListener(BDayDetailsFragment BDayDetailsFragment) {
            this.fragmentReference = new WeakReference<>(BDayDetailsFragment);
        }

        @Override
        public void onClick(View v) {
            final BDayDetailsFragment fragment = fragmentReference.get();
            if (fragment == null) {
                return;
            }

            DialogUtils.showBdayChooseDialog(fragment, fragment.birthTimeWrapper);
        }
    }

    /**
     * Opens the time picker at the alarm's hour and minute with request code -1; the result
     * arrives in onTimeSet.
     */
    private static class TimeClickListener implements View.OnClickListener {
        private WeakReference<BDayDetailsFragment> fragmentReference;

        public TimeClickListener(BDayDetailsFragment BDayDetailsFragment) {
            this.fragmentReference = new WeakReference<>(BDayDetailsFragment);
        }

        @Override
        public void onClick(View v) {
            final BDayDetailsFragment fragment = fragmentReference.get();
            if (fragment == null) {
                return;
            }

            TimeWrapper timeWrapper = fragment.timeWrapper;
            DialogUtils.showTimePickerDialog(fragment, -1,
                    timeWrapper.getHour(), timeWrapper.getMinute());
        }
    }

    /**
     * Checks before saving. An empty name plays BumBumAnimation on the field and saves nothing; a
     * birth date of today shows an alert whose positive button saves through
     * onDialogPositiveBtnClick; otherwise it saves at once.
     */
    private static class DoneClickListener implements View.OnClickListener {
        private WeakReference<BDayDetailsFragment> fragmentReference;

        public DoneClickListener(BDayDetailsFragment BDayDetailsFragment) {
            this.fragmentReference = new WeakReference<>(BDayDetailsFragment);
        }

        @Override
        public void onClick(View v) {
            final BDayDetailsFragment fragment = fragmentReference.get();
            if (fragment == null) {
                return;
            }

            EditText editTextName = fragment.editTextName;
            TimeWrapper birthTimeWrapper = fragment.birthTimeWrapper;
            if (editTextName.getText().length() == 0) {
                editTextName.startAnimation(new BumBumAnimation(0.3f));
            } else if (birthTimeWrapper.isToday()) {
                DialogUtils.showAlert(fragment, -1, R.string.you_set_date_of_birth_for_today, R.string.ok);
            } else {
                fragment.onDoneBtnClicked();
            }
        }
    }

    /**
     * Builds a new popup on each click with a none choice, one preset and an other choice. The
     * popup is kept in a field so release can dismiss it from onPause.
     */
    private static class InAdvanceClickListener implements View.OnClickListener {
        private WeakReference<BDayDetailsFragment> fragmentReference;
        private PopupMenu popupMenu;

        public InAdvanceClickListener(BDayDetailsFragment BDayDetailsFragment) {
            this.fragmentReference = new WeakReference<>(BDayDetailsFragment);
        }

        @Override
        public void onClick(View v) {
            final BDayDetailsFragment fragment = fragmentReference.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            final Bzzz bzzz = fragment.bzzz;
            final PrefsWrapper prefsWrapper = fragment.prefsWrapper;

            popupMenu = new PopupMenu(fragment.getActivity(), v);
            popupMenu.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.none)
                    .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            bzzz.inAdvanceInterval = null;
                            fragment.syncTime();
                            return true;
                        }
                    });

            // The preference is in minutes and is divided by 60 and by 24 for the label, so 4320
            // minutes reads as 3 days. Integer division drops partial days: 2000 minutes is
            // labelled 1 day, while choosing it stores the full 2000.
            int defaultInterval = (int) (prefsWrapper.getRemindBeforeInterval() / 60 / 24);
            // A zero preference falls back to a seven-day preset, stored as 7 * 24 * 60 = 10080
            // minutes.
            if (prefsWrapper.getRemindBeforeInterval() != 0) {
                popupMenu.getMenu().add(Menu.NONE,
                        Menu.NONE,
                        Menu.NONE,
                        fragment.getResources()
                                .getQuantityString(R.plurals.x_days,
                                        defaultInterval,
                                        defaultInterval)).setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The preference is read again when the item is clicked, not taken from
                        // the value used for the label.
                        bzzz.inAdvanceInterval = prefsWrapper.getRemindBeforeInterval();
                        fragment.syncTime();
                        return true;
                    }
                });
            } else {
                popupMenu.getMenu().add(Menu.NONE,
                        Menu.NONE,
                        Menu.NONE,
                        fragment.getResources()
                                .getQuantityString(R.plurals.x_days,
                                        7,
                                        7)).setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        bzzz.inAdvanceInterval = 7 * 24 * 60L;
                        fragment.syncTime();
                        return true;
                    }
                });
            }


            popupMenu.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.other)
                    .setOnMenuItemClickListener(
                            new OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Opens the custom period dialog, passing seven days in
                                    // minutes; its result comes back through onPeriodSet.
                                    DialogUtils.showCustomPeriodChooseDialog(fragment, -1, 7 * 24 * 60L, R.string.other);
                                    return true;
                                }
                            });

            popupMenu.show();
        }

        /**
         * Does nothing when no popup was shown; clearing the field turns later calls into no-ops.
         */
        public void release() {
            if (popupMenu != null) {
                popupMenu.dismiss();
                popupMenu = null;
            }
        }

    }
}
