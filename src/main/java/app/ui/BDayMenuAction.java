/*
 * Carries out one of fifteen actions on a birthday details screen each time g is called, picked by
 * the actionId given at construction. Cases 0, 1, 6 and the default change the birthday's advance
 * interval, and case 13 changes its color; each then refreshes the screen with updateDisplay.
 * Cases 7 and 8 write a picked date or time into the activity's time wrappers. Cases 2, 10, 11 and
 * 12 open pickers, dialogs or a popup menu. Case 3 checks then saves, case 5 saves, case 4
 * confirms and closes, and case 9 opens the contacts picker. Every case returns
 * kotlin.Unit.INSTANCE.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.calendar.ShakeAnimation;
import app.mapping.ReminderMapper;
import androidx.core.app.ActivityCompat;
import app.reminders.TimeWrapper;
import app.ui.binding.BaseBinding;
import app.ui.dialogs.DateOfBirthDialogFragment;
import app.ui.dialogs.NumberPickerSetup;
import app.ui.dialogs.TimePickerDialogFragment;
import app.ui.dialogs.YearMonthDay;
import androidx.core.content.ContextCompat;

import com.cytatro.R;
import com.cytatro.ux.BDayDetailsActivity;

import java.util.Calendar;
import java.util.List;

public final class BDayMenuAction implements wa.l_2 {
    /**
     * Chooses the branch in g; 14 and above, and negative values, fall to the default, which
     * clears the advance interval.
     */
    public final int actionId;
    /**
     * The screen every branch reads and changes; this object holds no other state.
     */
    public final BDayDetailsActivity activity;

    public BDayMenuAction(BDayDetailsActivity bDayDetailsActivity, int i) {
        this.actionId = i;
        this.activity = bDayDetailsActivity;
    }

    /**
     * The type of obj depends on the branch: a MenuItem for 0, 1, 2, 13 and the default,
     * kotlin.Unit for 3, 4, 9, 10, 11 and 12, an Integer for 5, an Integer array for 6 and 8, and
     * a YearMonthDay for 7; any other type fails with ClassCastException at the cast.
     */
    @Override
    public final Object g(Object obj) {
        NumberPickerSetup dialogFactory = NumberPickerSetup.instance;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Starts true on every call; case 3 clears it when edit1 has text and case 9 clears it
        // when contacts permission is granted, so true means the action is blocked or must ask
        // first.
        boolean z2 = true;
        BDayDetailsActivity bDayDetailsActivity = this.activity;
        switch (this.actionId) {
            case 0:
                MenuItem menuItem = (MenuItem) obj;
                com.bumptech.glide.manager.a_2 companion = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(menuItem, "it");
                bDayDetailsActivity.getBirthday().setInAdvanceInterval(bDayDetailsActivity.getPrefsManager().getRemindBeforeInterval());
                bDayDetailsActivity.updateDisplay();
                return unit;
            case 1:
                MenuItem menuItem2 = (MenuItem) obj;
                com.bumptech.glide.manager.a_2 companion2 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(menuItem2, "it");
                // 10080 is 7 × 1440, and case 12 turns an interval into days by dividing by 1440,
                // so this sets one week.
                bDayDetailsActivity.getBirthday().setInAdvanceInterval(10080L);
                bDayDetailsActivity.updateDisplay();
                return unit;
            case 2:
                MenuItem menuItem3 = (MenuItem) obj;
                com.bumptech.glide.manager.a_2 companion3 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(menuItem3, "it");
                NumberPickerSetup.showDurationPicker(bDayDetailsActivity, -1, 10080L, R.string.other);
                return unit;
            case 3:
                kotlin.Unit unit2 = (kotlin.Unit) obj;
                com.bumptech.glide.manager.a_2 companion4 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(unit2, "it");
                CharSequence text = bDayDetailsActivity.getBinding().edit1.getText();
                // Null and empty text both count as missing; for example, "" shakes edit1 instead
                // of saving.
                if (!(text == null || text.length() == 0)) {
                    z2 = false;
                }
                if (z2) {
                    BaseBinding binding = bDayDetailsActivity.getBinding();
                    ShakeAnimation shakeAnimation = new ShakeAnimation();
                    binding.edit1.startAnimation(shakeAnimation);
                } else if (bDayDetailsActivity.getBirthTimeWrapper().isSameDay(new TimeWrapper())) {
                    dialogFactory.showActivityConfirmDialog(bDayDetailsActivity, -1, R.string.you_set_date_of_birth_for_today);
                } else {
                    bDayDetailsActivity.saveBirthday();
                }
                return unit;
            case 4:
                kotlin.Unit unit3 = (kotlin.Unit) obj;
                com.bumptech.glide.manager.a_2 companion5 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(unit3, "it");
                // 0 is Toast.LENGTH_SHORT; the application context is used, so the toast does not
                // depend on the activity that finish() closes next.
                Toast.makeText(bDayDetailsActivity.getApplicationContext(), R.string.birthday_added, 0).show();
                bDayDetailsActivity.finish();
                return unit;
            case 5:
                ((Integer) obj).intValue();
                com.bumptech.glide.manager.a_2 companion6 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                bDayDetailsActivity.saveBirthday();
                return unit;
            case 6:
                Integer[] numArr = (Integer[]) obj;
                com.bumptech.glide.manager.a_2 companion7 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(numArr, "it");
                // Only element 1 becomes the interval; element 0 and any later elements are
                // ignored, and an array shorter than 2 throws ArrayIndexOutOfBoundsException.
                int intValue = numArr[1].intValue();
                bDayDetailsActivity.getBirthday().setInAdvanceInterval((long) intValue);
                bDayDetailsActivity.updateDisplay();
                return unit;
            case 7:
                Integer[] numArr2 = new Integer[3];
                YearMonthDay yearMonthDay = (YearMonthDay) obj;
                com.bumptech.glide.manager.a_2 companion8 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(yearMonthDay, "it");
                numArr2[0] = yearMonthDay.year;
                numArr2[1] = yearMonthDay.month;
                numArr2[2] = yearMonthDay.day;
                // The three parts go through ReminderMapper.toList and are read back by index in
                // year, month, day order.
                List<Integer> list = ReminderMapper.toList(numArr2);
                bDayDetailsActivity.setBirthDate(list.get(0).intValue(), list.get(1).intValue(), list.get(2).intValue());
                bDayDetailsActivity.updateDisplay();
                return unit;
            case 8:
                Integer[] numArr3 = new Integer[2];
                Integer[] numArr4 = (Integer[]) obj;
                com.bumptech.glide.manager.a_2 companion9 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(numArr4, "it");
                // Elements 1 and 2 are taken as hour and minute; element 0 of the picked array is
                // dropped.
                numArr3[0] = numArr4[1];
                numArr3[1] = numArr4[2];
                List<Integer> list2 = ReminderMapper.toList(numArr3);
                int intValue2 = list2.get(0).intValue();
                int intValue3 = list2.get(1).intValue();
                // Shift to the picked hour and minute and drop the seconds
                long hourOffset = (intValue2 - bDayDetailsActivity.getTimeWrapper().getHourOfDay()) * 3600000L;
                // Example: a time of 14:30:45 and a pick of 9:15 give hourOffset (9 − 14) ×
                // 3600000 = −18000000, then offset −900000 − 18000000 − 45000 = −18945000 ms,
                // which lands on 09:15:00.
                long offset = (intValue3 - bDayDetailsActivity.getTimeWrapper().getMinuteOfHour()) * 60000L + hourOffset
                        - bDayDetailsActivity.getTimeWrapper().calendar.get(Calendar.SECOND) * 1000L;
                // The birth time keeps its date and takes the picked hour and minute with seconds
                // at 0.
                bDayDetailsActivity.getTimeWrapper().addMillis(offset);
                // The birth wrapper is set field by field rather than by offset, so it gets the
                // same hour and minute whatever its current time is.
                bDayDetailsActivity.getBirthTimeWrapper().setHour(intValue2);
                bDayDetailsActivity.getBirthTimeWrapper().setMinute(intValue3);
                bDayDetailsActivity.getBirthTimeWrapper().calendar.set(Calendar.SECOND, 0);
                bDayDetailsActivity.updateDisplay();
                return unit;
            case 9:
                kotlin.Unit unit4 = (kotlin.Unit) obj;
                com.bumptech.glide.manager.a_2 companion10 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(unit4, "it");
                // Request code 1 goes to both the permission request and the contact pick below.
                Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                try {
                    // 0 is PackageManager.PERMISSION_GRANTED; when permission is missing only the
                    // request is made, so this call does not open the picker.
                    if (ContextCompat.checkSelfPermission(bDayDetailsActivity, "android.permission.READ_CONTACTS") == 0) {
                        z2 = false;
                    }
                    if (z2) {
                        ActivityCompat.requestPermissions(bDayDetailsActivity, new String[]{"android.permission.READ_CONTACTS"}, 1);
                    } else {
                        bDayDetailsActivity.startActivityForResult(intent, 1);
                    }
                    return unit;
                } catch (Exception unused) {
                    Toast.makeText(bDayDetailsActivity.getApplicationContext(), R.string.error_not_found, 1).show();
                    return unit;
                }
            case 10:
                kotlin.Unit unit5 = (kotlin.Unit) obj;
                com.bumptech.glide.manager.a_2 companion11 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(unit5, "it");
                TimeWrapper birthTimeWrapper = bDayDetailsActivity.getBirthTimeWrapper();
                DateOfBirthDialogFragment dateOfBirthDialogFragment = new DateOfBirthDialogFragment();
                Bundle bundle = new Bundle();
                // The birth time reaches the dialog as an ISO string under "extra_time"; the
                // dialog is shown with tag "0".
                bundle.putString("extra_time", birthTimeWrapper.toIsoString());
                dateOfBirthDialogFragment.setArguments(bundle);
                dateOfBirthDialogFragment.show(bDayDetailsActivity.getSupportFragmentManager(), String.valueOf(0));
                return unit;
            case 11:
                kotlin.Unit unit6 = (kotlin.Unit) obj;
                com.bumptech.glide.manager.a_2 companion12 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(unit6, "it");
                // The picker starts at the hour and minute of getTimeWrapper, the wrapper case 8
                // shifts, so after case 8 runs it reopens at that pick.
                int hourOfDay2 = bDayDetailsActivity.getTimeWrapper().getHourOfDay();
                int minuteOfHour = bDayDetailsActivity.getTimeWrapper().getMinuteOfHour();
                int i2 = TimePickerDialogFragment.requestCode;
                TimePickerDialogFragment.newInstance(hourOfDay2, minuteOfHour).show(bDayDetailsActivity.getSupportFragmentManager(), String.valueOf(-1));
                return unit;
            case 12:
                kotlin.Unit unit7 = (kotlin.Unit) obj;
                com.bumptech.glide.manager.a_2 companion13 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(unit7, "it");
                // A new PopupMenu anchored at thirdDropdown replaces any earlier one stored on the
                // activity, so items never pile up across opens.
                bDayDetailsActivity.popupMenu = new PopupMenu(bDayDetailsActivity, bDayDetailsActivity.getBinding().thirdDropdown);
                Menu menu = bDayDetailsActivity.popupMenu.getMenu();
                if (menu != null) {
                    MenuItem add = menu.add(0, 0, 0, R.string.none);
                    if (add != null) {
                        add.setOnMenuItemClickListener(bDayDetailsActivity.getBirthdayViewModel().snackEvent);
                    }
                }
                // Integer division by 1440 truncates; for example, a preference of 2880 gives 2
                // days and 2000 gives 1 day.
                int days = (int) (bDayDetailsActivity.getPrefsManager().getRemindBeforeInterval() / 1440L);
                // A zero preference would give 0 days, so that case offers a fixed 7 days with the
                // navEvent listener instead of dialogEvent.
                if (bDayDetailsActivity.getPrefsManager().getRemindBeforeInterval() != 0L) {
                    PopupMenu popupMenu2 = bDayDetailsActivity.popupMenu;
                    if (popupMenu2 != null) {
                        Menu menu2 = popupMenu2.getMenu();
                        if (menu2 != null) {
                            // The count is formatted with "%d" and passed both as the plural
                            // quantity and as the text; for example, 2 yields the plural form for
                            // 2.
                            MenuItem add2 = menu2.add(0, 0, 0, bDayDetailsActivity.getResources().getQuantityString(R.plurals.x_days, days, TextFormat.format(new Object[]{Integer.valueOf(days)}, 1, "%d", "format(...)")));
                            if (add2 != null) {
                                add2.setOnMenuItemClickListener(bDayDetailsActivity.getBirthdayViewModel().dialogEvent);
                            }
                        }
                    }
                } else {
                    PopupMenu popupMenu3 = bDayDetailsActivity.popupMenu;
                    if (popupMenu3 != null) {
                        Menu menu3 = popupMenu3.getMenu();
                        if (menu3 != null) {
                            MenuItem add3 = menu3.add(0, 0, 0, bDayDetailsActivity.getResources().getQuantityString(R.plurals.x_days, 7, TextFormat.format(new Object[]{Integer.valueOf(7)}, 1, "%d", "format(...)")));
                            if (add3 != null) {
                                add3.setOnMenuItemClickListener(bDayDetailsActivity.getBirthdayViewModel().navEvent);
                            }
                        }
                    }
                }
                // The items are ordered none, a days option, then other; all use item id 0, so
                // only their listeners tell them apart.
                PopupMenu popupMenu4 = bDayDetailsActivity.popupMenu;
                if (popupMenu4 != null) {
                    Menu menu4 = popupMenu4.getMenu();
                    if (menu4 != null) {
                        MenuItem add4 = menu4.add(0, 0, 0, R.string.other);
                        if (add4 != null) {
                            add4.setOnMenuItemClickListener(bDayDetailsActivity.getBirthdayViewModel().refreshEvent);
                        }
                    }
                }
                PopupMenu popupMenu5 = bDayDetailsActivity.popupMenu;
                if (popupMenu5 != null) {
                    popupMenu5.show();
                }
                return unit;
            case 13:
                MenuItem menuItem4 = (MenuItem) obj;
                com.bumptech.glide.manager.a_2 companion14 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(menuItem4, "it");
                // The tapped item's id is stored as the color, so a color menu's item ids are its
                // color values.
                bDayDetailsActivity.getBirthday().setColor((long) menuItem4.getItemId());
                bDayDetailsActivity.updateDisplay();
                return unit;
            default:
                MenuItem menuItem5 = (MenuItem) obj;
                com.bumptech.glide.manager.a_2 companion15 = BDayDetailsActivity.Companion;
                ma.d_2.n(bDayDetailsActivity, "this$0");
                ma.d_2.n(menuItem5, "it");
                // null clears the advance interval, unlike case 0, which copies the preference.
                bDayDetailsActivity.getBirthday().setInAdvanceInterval(null);
                bDayDetailsActivity.updateDisplay();
                return unit;
        }
    }
}
