/*
 * Edits one birthday reminder, the bzzz passed in as JSON, and saves it. The date picker, time
 * picker, advance-interval popup and color menu each write into the bzzz or into two time
 * wrappers, one for the birth date and one for the next reminder. After each change, syncTime
 * refreshes the buttons. Done copies the wrappers back into the bzzz and passes it to
 * LocalService; a reply on the message box closes the activity. Picking a contact runs up to three
 * cursor loaders that fill in the name, a dial action for the first phone number and the contact's
 * birthday.
 */
package com.cytatro.ux.bday;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.cytatro.sync.SyncAdapter;
import com.cytatro.ui.BumBumAnimation;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.DialogUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

public class BDayDetailsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = BDayDetailsFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the bzzz as a JSON string; onCreate reads it
     * back with the same Gson setup.
     */
    private static final String EXTRA_BZZZ = "extra_bzzz";

    private Button btnDate;
    private Button btnTime;
    private Button btnInAdvance;
    private Button btnDone;
    private EditText editTextName;
    private ImageButton imageButtonContact;

    private Dialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private Dialog customPeriodicChooseDialog;

    private Gson gson;

    private Prefs.PrefsWrapper prefsWrapper;
    /**
     * The record being edited. Listeners change it in place, and it is only handed on when Done is
     * pressed.
     */
    private Bzzz bzzz;

    /**
     * Next moment the reminder fires. setDate keeps it in the current or a later year, and setTime
     * shifts it by the new hour and minute.
     */
    private DateUtils.TimeWrapper timeWrapper;
    /**
     * Birth date, holding the same hour and minute as the reminder; setDate and setTime both keep
     * the two time-of-day fields matched.
     */
    private DateUtils.TimeWrapper birthTimeWrapper;

    /**
     * Used both as the contact-picker request code and as the tag passed to applyBzzz; the two
     * never mix, because one goes through onActivityResult and the other through the message box.
     */
    private static final int TAG_SET_BZZZ = 1;

    /**
     * Created with a Handler at field initialisation, so replies arrive on the thread that built
     * the fragment. Only result code 2 is acted on: it shows a toast, requests a sync and finishes
     * the host activity. Other codes are ignored.
     */
    private MessageBox setBzzzMessageBox = new MessageBox(new Handler()) {
        @Override
        public void onReceiveMessage(int tag, int resultCode, Bundle bundle) {
            switch (resultCode) {
                case 2:
                    Toast.makeText(getActivity(), R.string.birthday_added, Toast.LENGTH_LONG).show();
                    SyncAdapter.requestSync(getActivity(), false, false);
                    getActivity().finish();
                    break;
            }
        }
    };

    /**
     * A null bzzz leaves the bundle without EXTRA_BZZZ, so onCreate skips the load and the field
     * stays null.
     */
    public static Fragment newInstance(Bzzz bzzz) {
        Fragment fragment = new BDayDetailsFragment();
        Bundle args = new Bundle();
        if (bzzz != null) {
            args.putString(EXTRA_BZZZ, ParserUtils.newGson().toJson(bzzz));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = ParserUtils.newGson();
        prefsWrapper = new Prefs.PrefsWrapper(getActivity());
        if (getArguments() != null && getArguments().containsKey(EXTRA_BZZZ)) {
            bzzz = gson.fromJson(getArguments().getString(EXTRA_BZZZ), Bzzz.class);
            // Rounds the reminder time to the minute range from preferences before any view reads
            // it, so the time picker and the saved value both start from the rounded time.
            bzzz.dateBzzz = new DateUtils.TimeWrapper(bzzz.dateBzzz).roundMinutes(prefsWrapper.getMinMinutesRange()).getCalendar();
        }
        // Needed so that onPrepareOptionsMenu runs and adds the color submenu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bday, container, false);

        editTextName = (EditText) root.findViewById(R.id.edit1);
        editTextName.clearFocus();
        imageButtonContact = (ImageButton) root.findViewById(R.id.image1);
        btnDate = (Button) root.findViewById(R.id.btn1);
        btnTime = (Button) root.findViewById(R.id.btn2);
        btnInAdvance = (Button) root.findViewById(R.id.btn3);
        btnDone = (Button) root.findViewById(R.id.btn4);

        // A null description is shown as an empty field, and the cursor is placed after any
        // existing text.
        editTextName.setText(bzzz.description != null ? bzzz.description : "");
        editTextName.setSelection(editTextName.getText().length());
        // Both wrappers are built from the bzzz fields here. All later edits go through them until
        // Done writes them back.
        birthTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBirth);
        timeWrapper = new DateUtils.TimeWrapper(bzzz.dateBzzz);


        imageButtonContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactPickerIntent =
                        new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                try {
                    // When no activity can handle the contact pick, the exception is caught and a
                    // not-found toast is shown instead of crashing.
                    startActivityForResult(contactPickerIntent, TAG_SET_BZZZ);
                } catch (Exception e) {
                    Toast.makeText(getActivity(),R.string.error_not_found,Toast.LENGTH_LONG).show();
                }
            }
        });


        // The date dialog is seeded from birthTimeWrapper as it is now. The birthday loader calls
        // this again so the dialog reflects a date taken from a contact.
        setupDatePickerDialog();
        // The time dialog is created once with the reminder's hour and minute. A picked time
        // updates both wrappers through setTime and then refreshes the labels.
        timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                setTime(hourOfDay, minute);
                syncTime();
            }
        }, timeWrapper.getHour(), timeWrapper.getMinute(), DateFormat.is24HourFormat(getActivity()));

        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerDialog.show();
            }
        });


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shakes the field and saves nothing. Any non-empty text, including
                // spaces only, is accepted.
                if (editTextName.getText().length() == 0) {
                    editTextName.startAnimation(new BumBumAnimation(0.3F));
                } else {
                    bzzz.description = editTextName.getText().toString();
                    DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
                    // The creation date is set only on the first save, so editing an existing
                    // record keeps its original value.
                    if (bzzz.dateCreated == null) {
                        bzzz.dateCreated = nowTimeWrapper.getCalendar();
                    }
                    bzzz.dateBzzz = timeWrapper.getCalendar();
                    bzzz.dateBirth = birthTimeWrapper.getCalendar();
                    Calendar dateBzzzSnoozed = Calendar.getInstance();
                    // The snoozed date is always reset to the fixed instant 31536000000 ms after
                    // the epoch, whatever it held before.
                    dateBzzzSnoozed.setTime(new Date(31536000000L));
                    bzzz.dateBzzzSnoozed = dateBzzzSnoozed;
                    // The record is marked unsynced with status NEW before it is handed on.
                    bzzz.synced = false;
                    bzzz.status = BzzzContract.Bzzz_.Status.NEW;
                    // Records an event when the advance interval was cleared, or when it is set to
                    // anything other than 4320; keeping 4320 records nothing.
                    if (bzzz.inAdvanceInterval == null) {
                        GaiUtils.trackEvent(getActivity(), "Напоминание заранее удалено из дня рождения");
                    } else if (bzzz.inAdvanceInterval.longValue() != 4320L) {
                        GaiUtils.trackEvent(getActivity(), "Напоминание заранее изменено в дне рождении");
                    }

                    // Hands the bzzz to LocalService along with the message box and tag; the
                    // outcome comes back asynchronously to setBzzzMessageBox.
                    LocalService.Companion.applyBzzz(getActivity(), setBzzzMessageBox, TAG_SET_BZZZ, bzzz, true, true);

                    GaiUtils.trackEvent(getActivity(), "Нажата кнопка готово при добавлении дня рождения");
                }
            }
        });


        // Receives a value from the custom-period dialog and stores it as the advance interval,
        // then refreshes the button label.
        final DialogUtils.CustomPeriodListener customPeriodListener = new DialogUtils.CustomPeriodListener() {
            @Override
            public void onPeriodSet(int minutes) {
                bzzz.inAdvanceInterval = (long) minutes;
                syncTime();
            }
        };

        btnInAdvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is rebuilt on each click with three items: none, a preset number of
                // days and other.
                PopupMenu popup = new PopupMenu(getActivity(), v);

                MenuItem item = popup.getMenu().add(0, 0, 0, R.string.none);
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        bzzz.inAdvanceInterval = null;
                        syncTime();
                        return true;
                    }
                });
                // The preference holds minutes, and 1440 minutes make a day. For example, 2880
                // gives a label of 2 days. Integer division truncates, so 2000 shows 1 day while
                // the full 2000 is stored.
                int inAdvanceDefaultDays = (int) (prefsWrapper.getRemindBeforeInterval() / 1440L);
                // A zero preference falls back to a 7-day item that stores 10080, which is 7 ×
                // 1440 minutes.
                if (prefsWrapper.getRemindBeforeInterval() != 0) {

                    item = popup.getMenu().add(0, 0, 0, inAdvanceDefaultDays + " " + getResources().getQuantityString(R.plurals.plurals_days, inAdvanceDefaultDays));
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            bzzz.inAdvanceInterval = prefsWrapper.getRemindBeforeInterval();
                            syncTime();
                            return true;
                        }
                    });
                } else {
                    int interval = 7;
                    item = popup.getMenu().add(0, 0, 0, interval + " " + getResources().getQuantityString(R.plurals.plurals_days, interval));
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            bzzz.inAdvanceInterval = 10080L;
                            syncTime();
                            return true;
                        }
                    });

                }
                item = popup.getMenu().add(0, 0, 0, R.string.other);
                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // A new custom-period dialog is built each time, seeded with 10080, and
                        // reports back through customPeriodListener.
                        customPeriodicChooseDialog = DialogUtils.buildCustomPeriodicСhooseDialog(getActivity(), customPeriodListener, 10080L, R.string.other);
                        customPeriodicChooseDialog.show();
                        return true;
                    }
                });
                popup.show();
            }
        });


        return root;
    }

    private void setupDatePickerDialog() {
        // Any date chosen in the dialog goes through setDate, which also moves the reminder, and
        // the labels are refreshed afterwards.
        datePickerDialog = DialogUtils.buildBDayChooseDialog(getActivity(), birthTimeWrapper, new DialogUtils.BDayChooseListener() {
            @Override
            public void onBDayChoose(int year, int month, int day) {
                setDate(year, month, day);
                syncTime();
            }
        });
    }

    /**
     * Установить дату дня рождения из {@link DateUtils.TimeWrapper}
     *
     * @param timeWrapper
     */
    public void setDate(DateUtils.TimeWrapper timeWrapper) {
        // Uses only the year, month and day from the given wrapper; the time of day keeps coming
        // from the current reminder.
        setDate(timeWrapper.getYear(), timeWrapper.getMonth(), timeWrapper.getDayOfMonth());
    }

    /**
     * Обьект дата и время дня рождения и напоминания создаются в этом методе
     *
     * @param year        год
     * @param month       месяц
     * @param dayOfMonth  день месяца (от 1 до 31)
     * @see java.util.Calendar#YEAR
     * @see java.util.Calendar#MONTH
     * @see java.util.Calendar#DAY_OF_MONTH
     */

    public void setDate(int year, int month, int dayOfMonth) {

        // Builds the birth date and gives it the reminder's hour and minute, so a new date does
        // not reset the chosen time of day.
        birthTimeWrapper.setYear(year);
        birthTimeWrapper.setMonth(month);
        birthTimeWrapper.setDayOfMonth(dayOfMonth);
        birthTimeWrapper.setHour(timeWrapper.getHour());
        birthTimeWrapper.setMinute(timeWrapper.getMinute());
        birthTimeWrapper.setSeconds(0);
        //зануляем время
        DateUtils.TimeWrapper todayMidnightTimeWrapper = new DateUtils.TimeWrapper();
        todayMidnightTimeWrapper.setHour(0);
        todayMidnightTimeWrapper.setMinute(0);
        todayMidnightTimeWrapper.setSeconds(0);
        todayMidnightTimeWrapper.getCalendar().set(Calendar.MILLISECOND, 0);

        // The reminder becomes the birthday in the current year, moved forward a year while it is
        // before today's 00:00. For example, if today is June 10 and the birthday is March 5, the
        // reminder is March 5 next year. A birthday on June 10 at 09:00 stays in the current year.
        timeWrapper = new DateUtils.TimeWrapper(birthTimeWrapper);
        timeWrapper.setYear(todayMidnightTimeWrapper.getYear());
        while (timeWrapper.isBefore(todayMidnightTimeWrapper)) {
            timeWrapper.plusYear(1);
        }
    }


    /**
     * Установка времени напоминания для дня рождения
     *
     * @param hourOfDay час
     * @param minute    минута
     */
    public void setTime(int hourOfDay, int minute) {
        GaiUtils.trackEvent(getActivity(), "Время изменнено в дне рождении");
        // The reminder is shifted by a delta that also clears its seconds. For example, going from
        // 09:30:15 to 18:00 gives 3600000×9 + 60000×30 − 15000 = 34185000 ms. The birth time keeps
        // its date and takes the picked hour and minute with seconds at 0.
        long offset = 3600000L * (hourOfDay - timeWrapper.getHour()) + 60000L * (minute - timeWrapper.getMinute()) - 1000L * timeWrapper.getSecond();
        timeWrapper.plus(offset);
        birthTimeWrapper.setHour(hourOfDay);
        birthTimeWrapper.setMinute(minute);
        birthTimeWrapper.setSeconds(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels on each resume, and also covers the first display after
        // onCreateView.
        syncTime();
    }

    /**
     * Shared refresh step called after every edit. It rewrites the three button labels from the
     * wrappers and the bzzz, then invalidates the options menu so the color checks are rebuilt.
     */
    private void syncTime() {
        btnDate.setText(birthTimeWrapper.formatBirthday(getActivity()));
        btnTime.setText(timeWrapper.formatInTime(getActivity()));
        // A null, zero or negative interval shows "none". Otherwise the minute value is cast to
        // int and turned into a title.
        btnInAdvance.setText(bzzz.inAdvanceInterval != null && bzzz.inAdvanceInterval > 0 ? DateUtils.getIntervalTitle(getActivity(), (int) bzzz.inAdvanceInterval.longValue()) : getString(R.string.none));
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The message box is active only while the fragment is attached, which covers the time
        // between applyBzzz and the reply.
        setBzzzMessageBox.activate();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setBzzzMessageBox.deactivate();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The color submenu is removed before being added again, because syncTime invalidates the
        // menu after each edit and this method runs again each time.
        menu.findItem(R.id.menu_bday_more).getSubMenu().removeItem(R.id.menu_birthday_color);
        SubMenu sub = menu.findItem(R.id.menu_bday_more).getSubMenu().addSubMenu(0, R.id.menu_birthday_color, 1, R.string.mark);
        // The icon is taken from a theme attribute; the typed array is recycled right after
        // reading, and 0 means no icon.
        TypedArray typedArray = getActivity().obtainStyledAttributes(new int[] {R.attr.iconActionLight});
        int resId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        sub.getItem().setIcon(resId);
        // Each of the five items sets colorId to a string from "0" to "4". Its checked state
        // compares that string with the bzzz's current colorId, so only the matching item appears
        // checked.
        MenuItem item = sub.add(R.string.none).setCheckable(true);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                bzzz.colorId = "0";
                syncTime();
                GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                return true;
            }
        });
        item.setChecked(bzzz.colorId.equals("0"));
        item = sub.add(R.string.blue).setCheckable(true);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                bzzz.colorId = "1";
                syncTime();
                GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                return true;
            }
        });
        item.setChecked(bzzz.colorId.equals("1"));
        item = sub.add(R.string.red).setCheckable(true);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                bzzz.colorId = "2";
                syncTime();
                GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                return true;
            }
        });
        item.setChecked(bzzz.colorId.equals("2"));
        item = sub.add(R.string.purple).setCheckable(true);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                bzzz.colorId = "3";
                syncTime();
                GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                return true;
            }
        });
        item.setChecked(bzzz.colorId.equals("3"));
        item = sub.add(R.string.orange).setCheckable(true);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                bzzz.colorId = "4";
                syncTime();
                GaiUtils.trackEvent(getActivity(), "Пользователь выбрал тег при создании дня рождения");
                return true;
            }
        });
        item.setChecked(bzzz.colorId.equals("4"));

        // The submenu item is always shown in the action bar instead of the overflow.
        sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not inspected. Only a missing intent or URI stops the loader chain.
        switch (requestCode) {
            case TAG_SET_BZZZ:
                if (data != null) {
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        Bundle args = new Bundle();
                        args.putParcelable(KEY_URI, contactData);
                        // restartLoader, rather than initLoader, makes a second pick query the new
                        // URI instead of returning the previous cursor.
                        getLoaderManager().restartLoader(LOADER_CONTACT, args, this);

                        GaiUtils.trackEvent(getActivity(), "Добавлен контакт в день рождения");
                    }
                }
                break;
        }
    }


    /*
     Loader
    */

    private static final String KEY_URI = "key_uri";
    /**
     * Bundle key through which the contact id passes from the first loader to the phone and
     * birthday loaders.
     */
    private static final String KEY_CONTACT_ID = "contact_id";
    private static final int LOADER_CONTACT = 3;
    private static final int LOADER_CONTACT_PHONE = 4;
    private static final int LOADER_CONTACT_BDAY = 5;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader;
        switch (id) {
            case LOADER_CONTACT:
                // Queries the picked contact's own URI with a null projection, so all of its
                // columns are returned, including the id, name and phone flag.
                cursorLoader = new CursorLoader(getActivity(), (Uri) args.getParcelable(KEY_URI), null, null, null, null);
                break;
            case LOADER_CONTACT_PHONE:
                // Lists the phone rows belonging to the contact id, with the id bound as a
                // selection argument.
                cursorLoader = new CursorLoader(getActivity(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{args.getString(KEY_CONTACT_ID)}, null);

                break;
            case LOADER_CONTACT_BDAY:
                String[] projection = new String[]{ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID,
                        ContactsContract.CommonDataKinds.StructuredName.DATA1};
                // The generic DATA1 and DATA2 columns hold the date and the type of an event row,
                // so this selects the contact's event rows whose type is birthday.
                String selection = ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + "= ? AND " + ContactsContract.Data.MIMETYPE + "= ? AND "
                        + ContactsContract.CommonDataKinds.StructuredName.DATA2 + '=' + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
                String[] selectionArgs = new String[]{args.getString(KEY_CONTACT_ID), ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE};

                cursorLoader = new CursorLoader(
                        getActivity(),
                        ContactsContract.Data.CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs, null);
                break;
            default:
                // Only the three ids above are valid. Any other id is a programming error and
                // throws.
                throw new UnsupportedOperationException("no such loader with id=" + id);
        }
        return cursorLoader;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_CONTACT:
                // An empty or null cursor leaves the form unchanged.
                if (cursor != null && cursor.moveToFirst()) {
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    editTextName.setText(name);
                    editTextName.setSelection(editTextName.getText().length());
                    Bundle args = new Bundle();
                    args.putString(KEY_CONTACT_ID, contactId);
                    // HAS_PHONE_NUMBER is read as a string, and only "1" starts the phone lookup.
                    // The birthday lookup always runs.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        getLoaderManager().restartLoader(LOADER_CONTACT_PHONE, args, this);
                    }
                    // The phone and birthday loaders run independently, so their results can
                    // arrive in either order.
                    getLoaderManager().restartLoader(LOADER_CONTACT_BDAY, args, this);
                }
                break;
            case LOADER_CONTACT_PHONE:
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the first phone row is used. It becomes a dial action on the reminder,
                    // and the attached toast is shown even when the number is null.
                    String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (phone != null) {
                        bzzz.extraAction = Intent.ACTION_DIAL;
                        bzzz.extraUri = "tel:" + phone;
                    }

                    Toast.makeText(getActivity(), getString(R.string.contact_attached), Toast.LENGTH_LONG).show();
                }

                break;
            case LOADER_CONTACT_BDAY: {
                if (cursor != null && cursor.moveToFirst()) {
                    String birthday = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));
                    // The birthday text is parsed into a wrapper. A null result, meaning
                    // unparseable text, leaves the current date in place.
                    DateUtils.TimeWrapper timeWrapper = DateUtils.TimeWrapper.parserBirthday(birthday, getActivity());
                    if (timeWrapper != null) {
                        setDate(timeWrapper);
                        // The date dialog is rebuilt because it was seeded with the old birth
                        // date; syncTime then shows the new labels.
                        setupDatePickerDialog();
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
        // No cursor is kept by the fragment, so a reset has nothing to release; unknown ids still
        // throw.
        switch (loader.getId()) {
            case LOADER_CONTACT:
            case LOADER_CONTACT_PHONE:
            case LOADER_CONTACT_BDAY:
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }
    }
}
