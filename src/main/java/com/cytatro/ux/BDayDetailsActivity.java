/*
 * Edits one birthday reminder on a form. onCreate builds the Reminder from the JSON extra
 * "extra_birthday" or a new default, rounds its fire time, fills the form and subscribes handlers
 * to the event streams of two view models. The screen's state lives in two TimeWrappers:
 * birthTimeWrapper holds the date of birth and timeWrapper holds the next firing. setBirthDate
 * derives the second from the first, updateDisplay shows both, and saveBirthday copies the form
 * and both calendars into the reminder before starting the save. A contact import runs through
 * several calls in order: the granted permission opens the picker with request 1, onActivityResult
 * restarts loader 3 with the picked Uri, and onLoadFinished hands the cursor on.
 */
package com.cytatro.ux;

import app.contacts.ContactLoaderCallbacks;

import app.cursor.ContactCursorLoader;

import app.settings2.EventObserver;

import v9.JsonBuilder;

import androidx.loader.app.LoaderManager;

import kotlin.jvm.internal.Reflection;

import app.reminders.DateTimeFacade;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeWrapper;

import app.util.ShareIntentUtils;

import app.text.ViewModelScopes;

import activities.ActivityExtrasProducer;
import app.ui.ActivityStoreSupplier;
import app.ui.BDayDetailsClickListener;
import app.ui.BDayMenuAction;
import app.ui.GeneratedActivityBase;
import app.ui.ListViewModel;
import app.ui.ReminderSyncer;

import app.ui.binding.BaseBinding;
import app.ui.binding.SettingsFormBinding;

import app.ui.dialogs.ReminderViewModel;

import intrinsics.KotlinIntrinsics;

import app.widget.AppBar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.c0_2;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.core.di.CalendarAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Gets loader callbacks for contact data and dialog results through onDialogResult.
 */
public final class BDayDetailsActivity extends GeneratedActivityBase implements ContactLoaderCallbacks, app.ui.dialogs.DialogListener {
   public static final a_2 Companion = new a_2(20, 0);
   /**
    * updateDisplay casts this to ReminderTimeHelper to format dates, so the object stored here
    * must be of that type or the cast throws.
    */
   public DateTimeFacade dateService;
   /**
    * Set in onCreate before any other method reads it; the getters and saveBirthday assume it is
    * non-null.
    */
   public Reminder birthday;
   /**
    * The date of birth; setBirthDate also copies the fire time's hour and minute into it.
    */
   public TimeWrapper birthTimeWrapper;
   /**
    * The next fire date. setBirthDate replaces this object rather than changing it, so a reference
    * kept from before that call goes stale.
    */
   public TimeWrapper timeWrapper;
   /**
    * Dismissed and cleared in onPause.
    */
   public PopupMenu popupMenu;
   public BaseBinding bindings;
   /**
    * Created on the first getValue call through getBirthdayViewModel, not in the constructor.
    */
   public final ViewModelLazy birthdayViewModel;
   public final ViewModelLazy reminderViewModel;

   public BDayDetailsActivity() {
      super(1);
      ActivityStoreSupplier birthdayFactoryProducer = new ActivityStoreSupplier(this, 6);
      // ViewModelLazy takes the view model class, then the store producer, then the factory
      // producer, then the extras producer.
      this.birthdayViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ListViewModel.class), new ActivityStoreSupplier(this, 7), birthdayFactoryProducer, new ActivityExtrasProducer(this, 3));
      ActivityStoreSupplier reminderFactoryProducer = new ActivityStoreSupplier(this, 8);
      this.reminderViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ReminderViewModel.class), new ActivityStoreSupplier(this, 9), reminderFactoryProducer, new ActivityExtrasProducer(this, 4));
   }

   public final BaseBinding getBindings() {
      return this.bindings;
   }

   public final TimeWrapper getBirthTimeWrapper() {
      return this.birthTimeWrapper;
   }

   public final Reminder getBirthday() {
      return this.birthday;
   }

   public final ListViewModel getBirthdayViewModel() {
      return (ListViewModel)this.birthdayViewModel.getValue();
   }

   public final TimeWrapper getTimeWrapper() {
      return this.timeWrapper;
   }

   /**
    * Handles three loader ids, and each case reads args, so the caller must pass a Bundle. Id 3
    * queries the picked contact Uri with all columns, id 4 queries the phone rows of "contact_id",
    * and id 5 queries that contact's event rows. Any other id throws.
    */
   public final ContactCursorLoader onCreateLoader(int id, Bundle args) {
      if(id != 3) {
         if(id != 4) {
            if(id != 5) {
               throw new UnsupportedOperationException("no such loader with id=" + id);
            }
            // For event rows data1 holds the event's start date.
            String[] projection = new String[]{"display_name", "contact_id", "data1"};
            String[] selectionArgs = new String[]{args.getString("contact_id"), "vnd.android.cursor.item/contact_event"};
            // data2 is the event type column, and 3 is Event.TYPE_BIRTHDAY, so only birthday
            // events are returned.
            return new ContactCursorLoader(this, ContactsContract.Data.CONTENT_URI, projection, "contact_id= ? AND mimetype= ? AND data2=3", selectionArgs);
         }
         return new ContactCursorLoader(this, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, (String[])null, "contact_id=?", new String[]{args.getString("contact_id")});
      }
      // "key_uri" is put in place by onActivityResult. A missing value, or a Parcelable that is
      // not a Uri, becomes null and throws.
      Parcelable parcelable = args.getParcelable("key_uri");
      Uri uri = parcelable instanceof Uri?(Uri)parcelable:null;
      if(uri == null) {
         throw new UnsupportedOperationException("Uri is null");
      }
      return new ContactCursorLoader(this, uri, (String[])null, (String)null, (String[])null);
   }

   /**
    * Copies the form into the shared birthday reminder, then hands it to ReminderSyncer on the
    * view model's scope. The launch returns before the save finishes. The reminder is reset to an
    * unsynced "NEW" state with no snooze, so it is handled again as a fresh entry.
    */
   public final void saveBirthday() {
      this.getBirthday().setDescription(String.valueOf(this.getBindings().edit1.getText()));
      Reminder reminder = this.getBirthday();
      CharSequence extraText = this.getBindings().edit2.getText();
      // A null or empty second field is stored as null rather than as an empty string.
      reminder.setExtraData1(extraText != null && extraText.length() > 0 ? String.valueOf(this.getBindings().edit2.getText()) : null);
      this.getBirthday().setDateFire(this.getTimeWrapper().calendar);
      this.getBirthday().setDateBirth(this.getBirthTimeWrapper().calendar);
      this.getBirthday().setDateSnooze((Calendar)null);
      this.getBirthday().setSynced(0L);
      this.getBirthday().setStatus("NEW");
      ListViewModel viewModel = this.getBirthdayViewModel();
      Reminder savedBirthday = this.getBirthday();
      // The same Reminder object that this activity holds is passed to ReminderSyncer.
      KotlinIntrinsics.launch$default(ViewModelScopes.viewModelScope(viewModel), null, null, new ReminderSyncer(viewModel, savedBirthday, null), 3);
      // Records that a birthday has been set at least once. apply writes in the background.
      SharedPreferences.Editor editor = this.getPrefsManager().prefs.edit();
      editor.putBoolean("first_bzzz_set", true);
      editor.apply();
   }

   /**
    * month is zero-based, as Calendar.MONTH is. Years below 1 are raised to 1. Hour and minute
    * come from the current fire time, so both wrappers share a time of day; the fire date is then
    * moved to the first anniversary that is not before today.
    */
   public final void setBirthDate(int year, int month, int day) {
      TimeWrapper birthWrapper = this.getBirthTimeWrapper();
      // For example, a year of 0 or less becomes 1.
      int birthYear = year < 1 ? 1 : year;
      birthWrapper.calendar.set(Calendar.YEAR, birthYear);
      this.getBirthTimeWrapper().calendar.set(Calendar.MONTH, month);
      this.getBirthTimeWrapper().calendar.set(Calendar.DAY_OF_MONTH, day);
      // This must run before timeWrapper is replaced further down, because the hour and minute are
      // read from the old fire time.
      this.getBirthTimeWrapper().setHour(this.getTimeWrapper().getHourOfDay());
      this.getBirthTimeWrapper().setMinute(this.getTimeWrapper().getMinuteOfHour());
      this.getBirthTimeWrapper().calendar.set(Calendar.SECOND, 0);
      // today keeps the current date with hour, minute, second and millisecond cleared. The fire
      // time is compared against it below.
      Calendar today = Calendar.getInstance();
      today.set(Calendar.MILLISECOND, 0);
      TimeZone.getDefault();
      today.set(Calendar.SECOND, 0);
      today.set(Calendar.HOUR_OF_DAY, 0);
      today.set(Calendar.MINUTE, 0);
      // The fire date starts as a copy of the birth date with the copied time of day, and only its
      // year is changed after this.
      this.timeWrapper = new TimeWrapper(this.getBirthTimeWrapper());
      TimeWrapper nextWrapper = this.getTimeWrapper();
      int currentYear = today.get(Calendar.YEAR);
      int nextYear = currentYear < 1 ? 1 : currentYear;
      // For example, birth date 1990-03-10 09:00 with today 2024-06-01 gives 2024-03-10, which is
      // before today, so one year is added to reach 2025-03-10. A birthday falling on today's
      // date is not before today, so it stays this year.
      nextWrapper.calendar.set(Calendar.YEAR, nextYear);

      // move the reminder to the next upcoming anniversary
      while(this.getTimeWrapper().calendar.before(today)) {
         // Each later year is set on a fresh copy of the birth date, so a 29 February birth date
         // that fell on 1 March this year is back on 29 February in a leap year.
         this.timeWrapper = new TimeWrapper(this.getBirthTimeWrapper());
         this.getTimeWrapper().calendar.set(Calendar.YEAR, ++nextYear);
      }
   }

   /**
    * Writes the formatted birth date, the fire time and the in-advance interval into the three
    * dropdowns. A null, zero or negative interval shows the "none" string; for example, null gives
    * 0 and so "none". invalidateOptionsMenu makes onPrepareOptionsMenu rebuild the color checks
    * from the current reminder.
    */
   public final void updateDisplay() {
      BaseBinding birthDateBindings = this.getBindings();
      String birthDate = ((ReminderTimeHelper)this.dateService).formatByStyle(this.getBirthTimeWrapper(), TimeFormatStyle.BIRTHDAY);
      birthDateBindings.firstDropdown.setText(birthDate);
      BaseBinding timeBindings = this.getBindings();
      String time = ((ReminderTimeHelper)this.dateService).formatByStyle(this.getTimeWrapper(), TimeFormatStyle.TIME);
      timeBindings.secondDropdown.setText(time);
      Long inAdvanceInterval = this.getBirthday().getInAdvanceInterval();
      long interval = 0L;
      if(inAdvanceInterval != null && inAdvanceInterval.longValue() > 0L) {
         interval = inAdvanceInterval.longValue();
      }

      String value;
      if(interval > 0L) {
         Resources resources = this.getResources();
         // The long interval is narrowed to int before formatting.
         value = ShareIntentUtils.formatInterval(resources, (int)interval);
      } else {
         value = this.getString(R.string.none);
      }

      this.getBindings().thirdDropdown.setText(value);
      this.invalidateOptionsMenu();
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request 1 is the contact picker started in onRequestPermissionsResult. A cancelled pick
      // with no data, or with no Uri, does nothing.
      if(requestCode == 1 && data != null) {
         Uri uri = data.getData();
         if(uri != null) {
            Bundle extras = new Bundle();
            extras.putParcelable("key_uri", uri);
            // restartLoader, not initLoader, so a second pick replaces the result of the first
            // instead of reusing it.
            LoaderManager.getInstance(this).restartLoader(3, extras, this);
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String birthdayJson = this.getIntent().getStringExtra("extra_birthday");
      Reminder reminder;
      // The JSON parser uses the same date pattern and a CalendarAdapter for both Calendar and
      // GregorianCalendar, so fields of either declared type parse the same way.
      if(birthdayJson != null) {
         JsonBuilder jsonBuilder = new JsonBuilder();
         jsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
         jsonBuilder.setSerializeNulls(true);
         jsonBuilder.registerTypeAdapter(new CalendarAdapter(), Calendar.class);
         jsonBuilder.registerTypeAdapter(new CalendarAdapter(), GregorianCalendar.class);
         reminder = (Reminder)jsonBuilder.create().fromJson(Reminder.class, birthdayJson);
      } else {
         reminder = a_2.r(this, new TimeWrapper());
      }

      this.birthday = reminder;
      Reminder roundedBirthday = this.getBirthday();
      // The fire time is rounded to the preference's minute range here, before timeWrapper is
      // built from it further down, so the form starts with the rounded value.
      TimeWrapper fireWrapper = new TimeWrapper(this.getBirthday().getDateFire());
      fireWrapper.roundMinutes(this.getPrefsManager().getMinMinutesRange());
      roundedBirthday.setDateFire(fireWrapper.calendar);
      // The binding must exist before any getBindings call below, because those calls use it
      // directly.
      this.bindings = (BaseBinding)DataBindingUtil.setContentView(this, R.layout.activity_bday);
      SettingsFormBinding bindingImpl = (SettingsFormBinding)this.getBindings();
      bindingImpl.viewModel = this.getBirthdayViewModel();
      synchronized(bindingImpl) {
         bindingImpl.dirtyFlags |= 1L;
      }
      bindingImpl.C();
      bindingImpl.Q();
      this.setSupportActionBar(this.getBindings().toolbar);
      AppBar actionBar = this.getSupportActionBar() == null ? null : new AppBar(this.getSupportActionBar());
      if(actionBar != null) {
         actionBar.setUpToolbar();
      }

      AppBar homeActionBar = this.getSupportActionBar() == null ? null : new AppBar(this.getSupportActionBar());
      if(homeActionBar != null) {
         homeActionBar.setDisplayHomeAsUpEnabled(true);
      }

      this.getBindings().edit1.clearFocus();
      this.getBindings().edit1.setText(this.getBirthday().getDescription());
      EditText descriptionEdit = this.getBindings().edit1;
      CharSequence text = this.getBindings().edit1.getText();
      // Puts the cursor after the restored description; a null text counts as length 0.
      descriptionEdit.setSelection((text == null ? "" : text).length());
      // A null extra-data value shows as an empty field, which saveBirthday turns back into null.
      this.getBindings().edit2.setText(this.getBirthday().getExtraData1() != null?this.getBirthday().getExtraData1():"");
      // Each of the four end icons gets its own BDayDetailsClickListener, told apart by its index.
      this.getBindings().textInputLayout1.setEndIconOnClickListener(new BDayDetailsClickListener(this, 0));
      this.getBindings().textInputLayout3.setEndIconOnClickListener(new BDayDetailsClickListener(this, 1));
      this.getBindings().textInputLayout4.setEndIconOnClickListener(new BDayDetailsClickListener(this, 2));
      this.getBindings().textInputLayout5.setEndIconOnClickListener(new BDayDetailsClickListener(this, 3));
      Calendar dateBirth = this.getBirthday().getDateBirth();
      // With no stored date of birth, a fresh TimeWrapper is used.
      this.birthTimeWrapper = dateBirth != null ? new TimeWrapper(dateBirth) : new TimeWrapper();
      // Built from the rounded fire date set above.
      this.timeWrapper = new TimeWrapper(this.getBirthday().getDateFire());
      // Each stream is wrapped in an EventObserver and handled by a BDayMenuAction whose index
      // differs per stream.
      this.getBirthdayViewModel().loading.observe(this, new EventObserver(new BDayMenuAction(this, 9)));
      this.getBirthdayViewModel().error.observe(this, new EventObserver(new BDayMenuAction(this, 10)));
      this.getBirthdayViewModel().sync.observe(this, new EventObserver(new BDayMenuAction(this, 11)));
      this.getBirthdayViewModel().count.observe(this, new EventObserver(new BDayMenuAction(this, 12)));
      ((c0_2)this.getBirthdayViewModel().clickEvent.event).d(this, new EventObserver(new BDayMenuAction(this, 13)));
      ((c0_2)this.getBirthdayViewModel().snackEvent.event).d(this, new EventObserver(new BDayMenuAction(this, 14)));
      ((c0_2)this.getBirthdayViewModel().dialogEvent.event).d(this, new EventObserver(new BDayMenuAction(this, 0)));
      ((c0_2)this.getBirthdayViewModel().navEvent.event).d(this, new EventObserver(new BDayMenuAction(this, 1)));
      ((c0_2)this.getBirthdayViewModel().refreshEvent.event).d(this, new EventObserver(new BDayMenuAction(this, 2)));
      this.getBirthdayViewModel().empty.observe(this, new EventObserver(new BDayMenuAction(this, 3)));
      this.getBirthdayViewModel().message.observe(this, new EventObserver(new BDayMenuAction(this, 4)));
      ((ReminderViewModel)this.reminderViewModel.getValue()).positiveClicked.d(this, new EventObserver(new BDayMenuAction(this, 5)));
      ((ReminderViewModel)this.reminderViewModel.getValue()).durationSelected.d(this, new EventObserver(new BDayMenuAction(this, 6)));
      ((ReminderViewModel)this.reminderViewModel.getValue()).monthYearSelected.d(this, new EventObserver(new BDayMenuAction(this, 7)));
      ((ReminderViewModel)this.reminderViewModel.getValue()).timeSelected.d(this, new EventObserver(new BDayMenuAction(this, 8)));
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.bday, menu);
      return true;
   }

   @Override
   public final void onPause() {
      // Dismissing here stops the popup from outliving the paused screen, and clearing the field
      // drops the reference to it.
      PopupMenu popupMenu = this.popupMenu;
      if(popupMenu != null) {
         popupMenu.dismiss();
      }

      this.popupMenu = null;
      super.onPause();
   }

   /**
    * Rebuilds the color submenu on every call. It clears the old entries, adds six checkable items
    * with ids 0 to 5, and checks the one whose id equals the reminder's color. For example, a
    * color of 3 checks the purple item, and a null color checks none of them. All six send their
    * clicks to the view model's clickEvent, which can tell them apart by item id.
    */
   @Override
   public final boolean onPrepareOptionsMenu(Menu menu) {
      MenuItem colorItem = menu.findItem(R.id.menu_birthday_color);
      if(colorItem != null) {
         Menu oldSubMenu = colorItem.getSubMenu();
         if(oldSubMenu != null) {
            // Without this clear, each call from invalidateOptionsMenu would add another six
            // items.
            oldSubMenu.clear();
         }
      }

      MenuItem colorMenuItem = menu.findItem(R.id.menu_birthday_color);
      SubMenu subMenu;
      if(colorMenuItem != null) {
         subMenu = colorMenuItem.getSubMenu();
      } else {
         subMenu = null;
      }

      MenuItem added;
      MenuItem checkable;
      MenuItem noneItem;
      // Arguments are group 0, the item id that matches the color value, order 0 and the title.
      if(subMenu != null && (added = subMenu.add(0, 0, 0, R.string.none)) != null && (checkable = added.setCheckable(true)) != null) {
         noneItem = checkable.setOnMenuItemClickListener(this.getBirthdayViewModel().clickEvent);
      } else {
         noneItem = null;
      }

      if(noneItem != null) {
         Long color = this.getBirthday().getColor();
         noneItem.setChecked(color != null && color.longValue() == 0L);
      }

      MenuItem blueItem;
      if(subMenu != null && (added = subMenu.add(0, 1, 0, R.string.blue)) != null && (checkable = added.setCheckable(true)) != null) {
         blueItem = checkable.setOnMenuItemClickListener(this.getBirthdayViewModel().clickEvent);
      } else {
         blueItem = null;
      }

      if(blueItem != null) {
         Long color = this.getBirthday().getColor();
         blueItem.setChecked(color != null && color.longValue() == 1L);
      }

      MenuItem redItem;
      if(subMenu != null && (added = subMenu.add(0, 2, 0, R.string.red)) != null && (checkable = added.setCheckable(true)) != null) {
         redItem = checkable.setOnMenuItemClickListener(this.getBirthdayViewModel().clickEvent);
      } else {
         redItem = null;
      }

      if(redItem != null) {
         Long color = this.getBirthday().getColor();
         redItem.setChecked(color != null && color.longValue() == 2L);
      }

      MenuItem purpleItem;
      if(subMenu != null && (added = subMenu.add(0, 3, 0, R.string.purple)) != null && (checkable = added.setCheckable(true)) != null) {
         purpleItem = checkable.setOnMenuItemClickListener(this.getBirthdayViewModel().clickEvent);
      } else {
         purpleItem = null;
      }

      if(purpleItem != null) {
         Long color = this.getBirthday().getColor();
         purpleItem.setChecked(color != null && color.longValue() == 3L);
      }

      MenuItem orangeItem;
      if(subMenu != null && (added = subMenu.add(0, 4, 0, R.string.orange)) != null && (checkable = added.setCheckable(true)) != null) {
         orangeItem = checkable.setOnMenuItemClickListener(this.getBirthdayViewModel().clickEvent);
      } else {
         orangeItem = null;
      }

      if(orangeItem != null) {
         Long color = this.getBirthday().getColor();
         orangeItem.setChecked(color != null && color.longValue() == 4L);
      }

      MenuItem greenItem = null;
      if(subMenu != null) {
         MenuItem greenAdded = subMenu.add(0, 5, 0, R.string.green);
         if(greenAdded != null) {
            MenuItem greenCheckable = greenAdded.setCheckable(true);
            if(greenCheckable != null) {
               greenItem = greenCheckable.setOnMenuItemClickListener(this.getBirthdayViewModel().clickEvent);
            }
         }
      }

      if(greenItem != null) {
         Long color = this.getBirthday().getColor();
         greenItem.setChecked(color != null && color.longValue() == 5L);
      }

      if(subMenu != null) {
         MenuItem subMenuItem = subMenu.getItem();
         if(subMenuItem != null) {
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
            subMenuItem.setShowAsAction(2);
         }
      }

      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // 0 is PackageManager.PERMISSION_GRANTED. An empty result array, as when the request is
      // cancelled, opens nothing. The picker uses request code 1, which onActivityResult checks
      // for.
      if(requestCode == 1 && grantResults.length != 0 && grantResults[0] == 0) {
         this.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1);
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Refreshes the form each time the screen returns to the foreground, for example after a
      // dialog or the picker.
      this.updateDisplay();
   }

   /** Edits the birthday [bzzz] stands for ("extra_birthday", JSON). */
   public static void start(android.app.Activity sourceActivity, android.view.View sourceView, com.cytatro.io.model.Bzzz bzzz) {
      com.cytatro.ux.DetailsStarts.start(sourceActivity, sourceView, BDayDetailsActivity.class, "extra_birthday",
            com.cytatro.ux.DetailsStarts.toReminder(bzzz));
   }

   /** Edits the birthday [bzzz] stands for, with no view to animate from. */
   public static void start(android.app.Activity sourceActivity, com.cytatro.io.model.Bzzz bzzz) {
      start(sourceActivity, null, bzzz);
   }

   /** The form views, under the name the screen's handlers use. */
   public final BaseBinding getBinding() {
      return this.bindings;
   }

   /** A contact loader (ids 3 to 5 of onCreateLoader) finished: ContactLoaderObserver handles it. */
   @Override
   public final void onLoadFinished(androidx.loader.content.Loader<android.database.Cursor> loader, android.database.Cursor data) {
      new app.contacts.ContactLoaderObserver(loader, this).onChanged(data);
   }

   @Override
   public final void onLoaderReset(androidx.loader.content.Loader<android.database.Cursor> loader) {
   }

   /**
    * The dialogs report here: the date of birth dialog's day goes to monthYearSelected, and the
    * OK of the "date of birth is today" question to positiveClicked (which saves).
    */
   @Override
   public final void onDialogResult(int requestCode, int option, Object value) {
      ReminderViewModel model = (ReminderViewModel)this.reminderViewModel.getValue();
      if(value instanceof app.ui.dialogs.YearMonthDay) {
         model.monthYearSelected.setValue(new app.settings2.Event<Object>(value));
      } else if(option == android.content.DialogInterface.BUTTON_POSITIVE) {
         model.positiveClicked.setValue(new app.settings2.Event<Object>(requestCode));
      }
   }
}
