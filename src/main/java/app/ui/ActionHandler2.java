/*
 * Runs the calendar day screen's callbacks through one Function1 class: the actionId fixed at
 * construction picks the branch of invoke, and the meaning of invoke's argument depends on that
 * branch (a Menu, a menu item id, an Intent, a Reminder, or nothing). Branches 4 to 7 drive the
 * selection menu: 4 inflates it, 5 sets up its items and shrinks the FAB, 6 routes a clicked item
 * to the view model, and 7 slides the bar away and clears the selection. Branches 2, 10 and 11 put
 * the FAB or the bar back into their resting state. Every branch returns Unit.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Property;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.settings.SettingsSnoozeActivity;

import java.util.ArrayList;

import app.settings2.Event;
import app.ui.dialogs.AddOptionsFragment;
import app.ui.dialogs.NumberPickerSetup;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Handles the callbacks of CalendarDayActivity, chosen by actionId. */
public final class ActionHandler2 implements Function1 {

    /**
     * Selects the branch in invoke; values outside 0 to 14 fall to the default branch, which casts
     * the argument to Reminder.
     */
    public final int actionId;

    public final CalendarDayActivity activity;

    public ActionHandler2(CalendarDayActivity calendarDayActivity, int i) {
        this.actionId = i;
        this.activity = calendarDayActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        final CalendarDayActivity calendarDayActivity = this.activity;
        // Each branch reads the activity's binding and view model when it runs, not at
        // construction, so it sees their current state.
        switch (this.actionId) {
            case 0:
                calendarDayActivity.refresh();
                // refresh runs before the snooze settings screen is started.
                SettingsSnoozeActivity.Companion.start(calendarDayActivity);
                return unit;
            case 1:
                calendarDayActivity.getViewModel().share();
                return unit;
            case 2:
                // Undoes branch 5's scale-to-zero, so the FAB shows at full size again.
                calendarDayActivity.binding.fab.show(true);
                calendarDayActivity.binding.fab.setScaleX(1.0f);
                calendarDayActivity.binding.fab.setScaleY(1.0f);
                return unit;
            case 3:
                calendarDayActivity.getViewModel().copy();
                return unit;
            case 4:
                // The Menu comes in as the untyped Function1 argument and is cast before use.
                obj = (Menu) obj;
                calendarDayActivity.getMenuInflater().inflate(R.menu.bzlist_am, (Menu) obj);
                return unit;
            case 5:
                obj = (Menu) obj;
                // A narrow screen hides seven of the menu's items (delete, copy, call, done, edit,
                // snooze, send) and slides the separate action bar in from below; a wider screen
                // shows the items in the menu itself.
                if (calendarDayActivity.getResources().getBoolean(R.bool.screen_is_narrow)) {
                    // 8 is View.GONE. The bar slides in only while it is gone, so a second call
                    // while it is already shown does not replay the animation.
                    if (calendarDayActivity.binding.actionBar.getVisibility() == 8) {
                        calendarDayActivity.binding.actionBar.setVisibility(0);
                        calendarDayActivity.binding.actionBar.measure(-1, -2);
                        int measuredHeight = calendarDayActivity.binding.actionBar.getMeasuredHeight();
                        calendarDayActivity.binding.actionBar.setTranslationY((float) measuredHeight);
                        // Starts the bar one measured height below its place and moves it up to 0
                        // over 300 ms. For example, a bar 120 px tall animates translationY from
                        // 120 to 0.
                        ObjectAnimator scheduleDismiss = ObjectAnimator.ofFloat(calendarDayActivity.binding.actionBar, (Property<View, Float>) ViewGroup.TRANSLATION_Y, (float) measuredHeight, 0.0f);
                        scheduleDismiss.setDuration(300L);
                        scheduleDismiss.setInterpolator(new AccelerateDecelerateInterpolator());
                        scheduleDismiss.start();
                    }
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_delete).setVisible(false);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_copy).setVisible(false);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_call).setVisible(false);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_done).setVisible(false);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_edit).setVisible(false);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_snooze).setVisible(false);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_send).setVisible(false);
                } else {
                    ArrayList arrayList = calendarDayActivity.getViewModel().getState().selectedPositions;
                    int size = arrayList.size();
                    // Edit and call apply to a single reminder. With positions [3, 5], size is 2
                    // and both are hidden; with one selection they can show.
                    boolean z2 = size < 2;
                    // Call needs the first selected reminder to have an extra action. An empty
                    // selection short-circuits to false, so call stays hidden and no get(0) runs.
                    boolean z3 = !arrayList.isEmpty() && ((Reminder) calendarDayActivity.getViewModel().getState().reminders.get(((Number) arrayList.get(0)).intValue())).getExtraAction() != null;
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_call).setVisible(z2 && z3);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_done).setTitle(R.string.complete).setVisible(true);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_snooze).setTitle(R.string.snooze).setVisible(true);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_edit).setVisible(z2);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_copy).setVisible(true);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_send).setVisible(true);
                    ((Menu) obj).findItem(R.id.menu_bzlist_am_delete).setVisible(true);
                }
                // Both screen widths shrink the FAB to zero on both axes over 300 ms. Scale X and
                // scale Y are separate animators, and each one carries the view model's
                // animationListener, so that listener gets callbacks from both.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(calendarDayActivity.binding.fab, View.SCALE_X, 1.0f, 0.0f);
                ofFloat.setInterpolator(new AccelerateInterpolator());
                ofFloat.setDuration(300L);
                ofFloat.addListener(calendarDayActivity.getViewModel().animationListener);
                ofFloat.start();
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(calendarDayActivity.binding.fab, View.SCALE_Y, 1.0f, 0.0f);
                ofFloat2.setInterpolator(new AccelerateInterpolator());
                ofFloat2.setDuration(300L);
                ofFloat2.addListener(calendarDayActivity.getViewModel().animationListener);
                ofFloat2.start();
                return unit;
            case 6:
                // The argument is the clicked item's id. An id that matches none of the branches
                // below does nothing.
                int iIntValue = ((Integer) obj).intValue();
                if (iIntValue == R.id.menu_bzlist_am_call) {
                    calendarDayActivity.getViewModel().call();
                } else if (iIntValue == R.id.menu_bzlist_am_copy) {
                    calendarDayActivity.getViewModel().copy();
                } else if (iIntValue == R.id.menu_bzlist_am_delete) {
                    // Delete, done and more are only posted as events. Observers of those streams
                    // do the work, and postValue delivers it later on the main thread.
                    calendarDayActivity.getViewModel().deleteEvent.postValue(new Event(unit));
                } else if (iIntValue == R.id.menu_bzlist_am_done) {
                    calendarDayActivity.getViewModel().doneEvent.postValue(new Event(unit));
                } else if (iIntValue == R.id.menu_bzlist_am_edit) {
                    calendarDayActivity.getViewModel().edit();
                } else if (iIntValue == R.id.menu_bzlist_am_snooze) {
                    CalendarDayViewModel viewModel = calendarDayActivity.getViewModel();
                    // Snooze posts the reminder that is selected at the time of the click.
                    viewModel.snoozeEvent.postValue(new Event(viewModel.getSelectedReminder()));
                } else if (iIntValue == R.id.menu_bzlist_am_send) {
                    calendarDayActivity.getViewModel().share();
                } else if (iIntValue == R.id.menu_bzlist_am_more) {
                    calendarDayActivity.getViewModel().moreEvent.postValue(new Event(unit));
                }
                return unit;
            case 7:
                // Slides the bar down by its current height, starting from 0. slideOutListener is
                // attached to handle the end of the animation.
                ObjectAnimator scheduleDismiss2 = ObjectAnimator.ofFloat(calendarDayActivity.binding.actionBar, (Property<View, Float>) ViewGroup.TRANSLATION_Y, 0.0f, (float) calendarDayActivity.binding.actionBar.getHeight());
                scheduleDismiss2.setDuration(300L);
                scheduleDismiss2.setInterpolator(new AccelerateInterpolator());
                scheduleDismiss2.addListener(calendarDayActivity.getViewModel().slideOutListener);
                scheduleDismiss2.start();
                // The selection is cleared before reset, so reset and the menu setup in branch 5
                // see no selected positions.
                calendarDayActivity.getViewModel().getState().selectedPositions.clear();
                calendarDayActivity.getViewModel().reset();
                // Drops the activity's handler reference before animateIn runs.
                calendarDayActivity.actionHandler = null;
                calendarDayActivity.animateIn(true);
                return unit;
            case 8:
                Intent intent = (Intent) obj;
                // A null intent or a missing extra counts as status 2. Status 1 turns the refresh
                // spinner on, 2 turns it off, and 3 turns it off and shows a message; any other
                // value leaves the spinner as it is.
                int intExtra = intent != null ? intent.getIntExtra("extra_status", 2) : 2;
                if (intExtra == 1) {
                    calendarDayActivity.binding.swipeRefresh.setRefreshing(true);
                } else if (intExtra != 2) {
                    if (intExtra == 3) {
                        calendarDayActivity.binding.swipeRefresh.setRefreshing(false);
                        String message;
                        // The message comes from the intent's bug report extra and falls back to
                        // the error_unknown string when the intent or the extra is null.
                        if (intent == null || (message = intent.getStringExtra("android.intent.extra.BUG_REPORT")) == null) {
                            message = calendarDayActivity.getString(R.string.error_unknown);
                        }
                        NumberPickerSetup.instance.showActivityMessageDialog(calendarDayActivity, -1, message);
                    }
                } else {
                    calendarDayActivity.binding.swipeRefresh.setRefreshing(false);
                }
                // Reloads the day for every status, after the spinner has been updated.
                calendarDayActivity.getViewModel().load(calendarDayActivity.getTimeWrapper(), 0L);
                return unit;
            case 9:
                calendarDayActivity.getViewModel().load(calendarDayActivity.getTimeWrapper(), 0L);
                return unit;
            case 10:
                calendarDayActivity.binding.fab.show(true);
                calendarDayActivity.binding.fab.setAlpha(1.0f);
                return unit;
            case 11:
                // Sets the bar to GONE, which lets branch 5's visibility check slide it in again
                // next time.
                calendarDayActivity.binding.actionBar.setVisibility(8);
                return unit;
            case 12:
                BZDetailsActivity.Companion.getHelper().I(calendarDayActivity, calendarDayActivity.getTimeWrapper());
                return unit;
            case 13:
                AddOptionsFragment addOptionsFragment = new AddOptionsFragment();
                addOptionsFragment.setArguments(new Bundle());
                // The dialog is shown with empty arguments under the fragment tag "1".
                addOptionsFragment.show(calendarDayActivity.getSupportFragmentManager(), "1");
                return unit;
            case 14:
                calendarDayActivity.refresh();
                return unit;
            default:
                // The argument must be a Reminder. Its extra action becomes the intent action, and
                // its extra URI, once parsed, becomes the intent data.
                Reminder reminder = (Reminder) obj;
                Intent action = new Intent(reminder.getExtraAction());
                action.setData(Uri.parse(reminder.getExtraUri()));
                calendarDayActivity.startActivity(action);
                return unit;
        }
    }
}
