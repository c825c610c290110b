/*
 * Single-method callback for the completed-reminders screen, with a fixed kind choosing how the
 * incoming value is read. Most kinds reset the text filter on the activity's DayListViewModel or
 * set it to the given text. Others store the auto-delete days preference or launch
 * ActivityBackgroundSync or ReminderDeleteCoroutine in that view model's scope. Others again
 * refresh the list and its empty-state views, pass the reminder at a position to one of two
 * details helpers or to a confirmation dialog, or build the auto-delete popup menu. Every branch
 * returns Unit.INSTANCE.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.decor.SortOrder;
import app.ui.binding.SearchListBaseBinding;
import app.ui.dialogs.NumberPickerSetup;
import app.text.ViewModelScopes;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.BDayDetailsActivity;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.CompletedActivity;

import java.util.List;

import intrinsics.KotlinIntrinsics;
import functions.ValueCallback;
import kotlin.Unit;

/**
 * The value's type depends on kind: an Integer for the default branch and for 2, 9 and 10; an
 * Intent for 0 and 1; a Reminder for 3; a List for 4; a Unit for 5, 6 and 11; and a String for 7
 * and 8. A value of another type makes the cast throw a ClassCastException, and a null Integer
 * throws on unboxing.
 */
public final class CompletedClickHandler implements ValueCallback {
    public final CompletedActivity activity;
    /**
     * Fixed when the handler is created; kinds 0 to 11 have their own branches, and any other
     * value runs the default auto-delete branch.
     */
    public final int kind;

    public CompletedClickHandler(final CompletedActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Dispatches to the callback that CompletedActivity registered under this kind.
    @Override
    public final Object invoke(final Object o) {
        final Unit unit = Unit.INSTANCE;
        final int kind = this.kind;
        final CompletedActivity activity = this.activity;
        switch (kind) {
            default: {
                final int intValue = (int) o;
                final a_2 companion3 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so any read of auto_delete_days after this branch already sees the
                // new day count.
                final SharedPreferences.Editor edit = activity.getPrefsManager().preferences.edit();
                edit.putInt("auto_delete_days", intValue);
                edit.apply();
                activity.updateAutoDeleteText();
                return unit;
            }
            case 0: {
                final Intent intent = (Intent) o;
                final a_2 companion4 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // The Intent is not read; the filter is simply reset to the empty string.
                DayListViewModel.applyFilter(activity.getViewModel(), "");
                return unit;
            }
            case 1: {
                final Intent intent2 = (Intent) o;
                final a_2 companion5 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                DayListViewModel.applyFilter(activity.getViewModel(), "");
                return unit;
            }
            case 2: {
                final int intValue2 = (int) o;
                final a_2 companion6 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // Only the value 2 launches ActivityBackgroundSync in the view model's scope; for
                // example, 1 or 3 return without doing anything.
                if (intValue2 == 2) {
                    final DayListViewModel completedViewModel = activity.getViewModel();
                    KotlinIntrinsics.launch$default(ViewModelScopes.scopeOf(completedViewModel), null, null, (kotlin.jvm.functions.Function2) (scope, c) -> new ActivityBackgroundSync(completedViewModel).invoke((kotlin.coroutines.Continuation) c), 3);
                }
                return unit;
            }
            case 3: {
                final Reminder reminder = (Reminder)o;
                final a_2 companion7 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(reminder, "it");
                final DayListViewModel completedViewModel2 = activity.getViewModel();
                // Passes the given reminder and the view model to a new ReminderDeleteCoroutine
                // launched in that view model's scope.
                KotlinIntrinsics.launch$default(ViewModelScopes.scopeOf(completedViewModel2), null, null, new ReminderDeleteCoroutine(completedViewModel2, reminder, null), 3);
                return unit;
            }
            case 4: {
                final List list = (List)o;
                final a_2 companion8 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                // Submits the list in DATE_DESC_HHMM order, then notifyDataSetChanged makes the
                // adapter rebind every row rather than only the changed ones.
                activity.getViewModel().getRecyclerAdapter().submitReminders(list, SortOrder.DATE_DESC_HHMM);
                activity.getViewModel().getRecyclerAdapter().notifyDataSetChanged();
                final SearchListBaseBinding binding = activity.binding;
                // binding must be set before this kind runs; while it is null, the branch throws
                // instead of touching any view.
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The hint is shown only for an empty list, the list only otherwise.
                binding.hintView.setVisibility(list.isEmpty() ? 0 : 8);
                final SearchListBaseBinding binding2 = activity.binding;
                if (binding2 == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                int visibility;
                // 8 is View.GONE and 0 is View.VISIBLE; with three reminders, the recycler view is
                // shown and the hint is hidden.
                if (list.isEmpty()) {
                    visibility = 8;
                }
                else {
                    visibility = 0;
                }
                binding2.recyclerView.setVisibility(visibility);
                return unit;
            }
            case 5: {
                // Kinds 5, 6 and 7 ignore their value and reset the filter to the empty string,
                // just as kinds 0 and 1 do.
                final Unit unit2 = (Unit)o;
                final a_2 companion9 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(unit2, "it");
                DayListViewModel.applyFilter(activity.getViewModel(), "");
                return unit;
            }
            case 6: {
                final Unit unit3 = (Unit)o;
                final a_2 companion10 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(unit3, "it");
                DayListViewModel.applyFilter(activity.getViewModel(), "");
                return unit;
            }
            case 7: {
                final String s = (String)o;
                final a_2 companion11 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(s, "it");
                DayListViewModel.applyFilter(activity.getViewModel(), "");
                return unit;
            }
            case 8: {
                final String s2 = (String)o;
                final a_2 companion12 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(s2, "text");
                // Only kind 8 passes real text to applyFilter; an empty text here resets the
                // filter as the other kinds do.
                DayListViewModel.applyFilter(activity.getViewModel(), s2);
                return unit;
            }
            case 9: {
                final int intValue3 = (int) o;
                final a_2 companion13 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // The integer is a position in the adapter's reminders list, and the element is
                // cast to Reminder. A position outside the list makes get throw an
                // IndexOutOfBoundsException.
                final Reminder element = (Reminder)activity.getViewModel().getRecyclerAdapter().reminders.get(intValue3);
                // Birthdays open their own details screen.
                if (element.getDateBirth() == null) {
                    final a_2 companion14 = BZDetailsActivity.Companion.getHelper();
                    a_2.F(activity, null, element, false, false);
                }
                else {
                    final a_2 companion15 = BDayDetailsActivity.Companion;
                    a_2.H(activity, element);
                }
                return unit;
            }
            case 10: {
                final int intValue4 = (int) o;
                final a_2 companion16 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                // Builds a dialog from the localized are_you_sure, ok and cancel texts and the
                // reminder at the given position, then shows it through the activity's support
                // fragment manager with no tag. An out-of-range position throws before any dialog
                // is made.
                NumberPickerSetup.newDialog(null, activity.getResources().getString(R.string.are_you_sure), activity.getResources().getString(R.string.ok), null, activity.getResources().getString(R.string.cancel), (Reminder)activity.getViewModel().getRecyclerAdapter().reminders.get(intValue4)).show(activity.getSupportFragmentManager(), null);
                return unit;
            }
            case 11: {
                final Unit unit4 = (Unit)o;
                final a_2 companion17 = CompletedActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(unit4, "it");
                final SearchListBaseBinding binding3 = activity.binding;
                if (binding3 != null) {
                    // Auto-delete choices: none, 7, 28 or 90 days.
                    activity.popupMenu = new PopupMenu(activity, binding3.textInputLayout);
                    // Each time this kind runs, it builds a new PopupMenu anchored to the text
                    // input layout and replaces any earlier one in activity.popupMenu, so items
                    // from earlier runs are not carried over.
                    final PopupMenu popupMenu = activity.popupMenu;
                    Menu menu;
                    MenuItem add;
                    if (popupMenu != null) {
                        menu = popupMenu.getMenu();
                    }
                    else {
                        menu = null;
                    }
                    if (menu != null) {
                        // All four items share group, id and order 0, so a click is told apart
                        // only by the kind of the MenuItemClickHandler set on each item: 0 for
                        // none, and 1, 2 and 3 for the longer periods.
                        add = menu.add(0, 0, 0, R.string.none);
                    }
                    else {
                        add = null;
                    }
                    if (add != null) {
                        add.setOnMenuItemClickListener((MenuItem.OnMenuItemClickListener)new MenuItemClickHandler(activity, 0));
                    }
                    final PopupMenu popupMenu2 = activity.popupMenu;
                    if (popupMenu2 != null) {
                        final Menu menu2 = popupMenu2.getMenu();
                        if (menu2 != null) {
                            // getQuantityString takes the count twice, once to pick the plural
                            // form and once as the format argument, so 7 yields the plural text
                            // for seven days.
                            final MenuItem add2 = menu2.add(0, 0, 0, activity.getResources().getQuantityString(R.plurals.x_days, 7, new Object[] { 7 }));
                            if (add2 != null) {
                                add2.setOnMenuItemClickListener((MenuItem.OnMenuItemClickListener)new MenuItemClickHandler(activity, 1));
                            }
                        }
                    }
                    final PopupMenu popupMenu3 = activity.popupMenu;
                    if (popupMenu3 != null) {
                        final Menu menu3 = popupMenu3.getMenu();
                        if (menu3 != null) {
                            final MenuItem add3 = menu3.add(0, 0, 0, activity.getResources().getQuantityString(R.plurals.x_days, 28, new Object[] { 28 }));
                            if (add3 != null) {
                                add3.setOnMenuItemClickListener((MenuItem.OnMenuItemClickListener)new MenuItemClickHandler(activity, 2));
                            }
                        }
                    }
                    final PopupMenu popupMenu4 = activity.popupMenu;
                    if (popupMenu4 != null) {
                        final Menu menu4 = popupMenu4.getMenu();
                        if (menu4 != null) {
                            final MenuItem add4 = menu4.add(0, 0, 0, activity.getResources().getQuantityString(R.plurals.x_days, 90, new Object[] { 90 }));
                            if (add4 != null) {
                                add4.setOnMenuItemClickListener((MenuItem.OnMenuItemClickListener)new MenuItemClickHandler(activity, 3));
                            }
                        }
                    }
                    final PopupMenu popupMenu5 = activity.popupMenu;
                    if (popupMenu5 != null) {
                        // The menu is shown only after all four items have been added.
                        popupMenu5.show();
                    }
                    return unit;
                }
                // Reached only when binding is still null; in that case no popup is built.
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
