/*
 * Runs the main screen's UI callbacks. Each instance is built with a fixed index, and invoke runs
 * the matching branch against the shared MainActivity. The branches cover several jobs: the
 * selection action mode (starting or refreshing it, filling and preparing its menu, handling item
 * clicks, tearing it down), swapping the content fragment for a tab, opening add and details
 * screens, reacting to dialog result codes, and copying remote config values into preferences.
 * Branches share state only through the activity. The default branch stores the action mode with
 * setMenuHelper, branch 0 finishes it, branch 12 clears the adapter selection and the stored mode,
 * and branch 10 reads that selection to choose which menu items to show.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import com.cytatro.ux.BDayDetailsActivity;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.sync.SendReminderPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import intrinsics.KotlinIntrinsics;
import kotlin.jvm.functions.Function1;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import app.api.HostInterceptor;
import app.reminders.TimeWrapper;
import app.settings2.Event;
import app.settings2.SettingsPrefs;
import app.ui.binding.MainActivityBinding;
import app.ui.dialogs.AddOptionsFragment;
import app.widget.ToolbarController;

import kotlin.NoWhenBranchMatchedException;

/**
 * One callback object whose behaviour is chosen by caseIndex, fixed at construction. Each case
 * casts arg to its own type: Integer, Menu, MainTab or ActionModeParams; the cases with no
 * payload take any non-null unit value (the app posts several kinds). Passing another type for a
 * given index throws ClassCastException.
 */
public final class MainTabHandler implements Function1<Object, Object> {
    /**
     * The only object the branches act on. The handler keeps no state of its own, so every effect
     * of invoke lands in this activity's views, view models, preferences or started screens.
     */
    public final MainActivity activity;
    /**
     * Picks the branch in invoke and never changes after construction. Values 0 to 12 have their
     * own branches, and any other value, negative ones included, goes to the default branch.
     */
    public final int caseIndex;

    /**
     * The index is not range-checked, so a mistyped index quietly selects the default branch and
     * then fails only when arg is not an ActionModeParams.
     */
    public MainTabHandler(MainActivity activity, int index) {
        this.caseIndex = index;
        this.activity = activity;
    }

    /**
     * Always returns Unit.INSTANCE. Indexes not listed below fall to the default branch and
     * expect ActionModeParams.
     */
    @Override
    public final Object invoke(Object arg) {
        // Read once so that the delete, done and more click branches can wrap this same value in
        // an Event before it is returned at the end.
        Unit unit = Unit.INSTANCE;
        int caseIndex = this.caseIndex;
        MainActivity activity = this.activity;
        // The cases are listed from high to low, but matching is by value, so the order of the
        // case blocks has no effect.
        switch (caseIndex) {
            case 0: {
                Object it = arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // The stored mode is null when none is active, for example after branch 12 has
                // reset it, so the null check makes a repeated call harmless.
                ActionMode actionMode = activity.getMenuHelper();
                if (actionMode != null) {
                    // Only the mode is finished here. Clearing the adapter selection and the
                    // stored reference is done by branch 12, not by this branch.
                    actionMode.finish();
                }
                break;
            }
            case 12: {
                Object it = arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                MainActivityBinding binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Slide the bottom bar out of view
                Property property = ViewGroup.TRANSLATION_Y;
                // The animation runs from 0 to the bar's current laid-out height, so the bar moves
                // down by exactly its own height. For example, a bar 56 px tall ends at
                // translationY 56, fully below its normal spot.
                float[] values = new float[2];
                values[0] = 0f;
                View bottomBar = binding.bottomActionBar;
                values[1] = (float) bottomBar.getHeight();
                ObjectAnimator animator = ObjectAnimator.ofFloat(bottomBar, property, values);
                animator.setDuration(300L);
                animator.setInterpolator(new AccelerateInterpolator());
                // The bar is not set to GONE here, so any hiding after the slide depends on this
                // listener taken from the navigator.
                animator.addListener(activity.binding.navigator.bottomBarHideListener);
                animator.start();
                // The selection is emptied before notifyDataSetChanged so that the redraw sees no
                // selected ids and every row is drawn unselected. Reversing the two lines would
                // leave the old highlights on screen.
                activity.getCurrentModel().getRecyclerAdapter().selectedIds.clear();
                activity.getCurrentModel().getRecyclerAdapter().notifyDataSetChanged();
                // Dropping the finished mode makes the default branch start a new action mode on
                // the next selection instead of invalidating this closed one.
                activity.setMenuHelper(null);
                break;
            }
            case 11: {
                // The argument is the clicked menu item id. A null Integer would throw
                // NullPointerException on unboxing before any check runs.
                int itemId = (Integer) arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                ReminderListViewModel3 listModel = activity.getCurrentModel();
                // Each id triggers exactly one model action. An id that is not listed, including
                // one added to the menu later, falls through all tests and does nothing.
                if (itemId == R.id.menu_bzlist_am_call) {
                    listModel.openFirstSelected();
                }
                else if (itemId == R.id.menu_bzlist_am_copy) {
                    listModel.copyDescriptions();
                }
                else if (itemId == R.id.menu_bzlist_am_delete) {
                    // Delete, done and more carry only Unit in their Event, so whoever watches
                    // those model fields has to read the selection from the model itself.
                    listModel.mutableSelection.j(new Event(unit));
                }
                else if (itemId == R.id.menu_bzlist_am_done) {
                    listModel.mutableRescheduled.j(new Event(unit));
                }
                else if (itemId == R.id.menu_bzlist_am_edit) {
                    listModel.editFirstSelected();
                }
                else if (itemId == R.id.menu_bzlist_am_snooze) {
                    androidx.lifecycle.e0_2 snackbarData = listModel.mutableSnackbar;
                    // The selected reminders are gathered at click time and travel inside the
                    // Event, so later changes to the selection do not alter what gets snoozed.
                    ArrayList selected = listModel.getSelectedReminders();
                    snackbarData.j(new Event(selected));
                }
                else if (itemId == R.id.menu_bzlist_am_send) {
                    listModel.shareSelected();
                }
                else if (itemId == R.id.menu_bzlist_am_more) {
                    listModel.mutableEditReminder.j(new Event(unit));
                }

                break;
            }
            case 10: {
                Menu menu = (Menu) arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(menu, "menu");
                // A resource boolean picks the layout. On narrow screens the actions go to the
                // bottom bar, and on wide screens they go to the action mode menu in the toolbar.
                if (activity.getResources().getBoolean(R.bool.screen_is_narrow)) {
                    // On narrow screens the selection actions live in the bottom bar
                    MainActivityBinding binding = activity.binding;
                    if (binding == null) {
                        KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 8 is View.GONE. The bar is shown and slid in only when it is gone, so
                    // preparing the menu again while the bar is already up does not restart the
                    // animation.
                    if (binding.bottomActionBar.getVisibility() == 8) {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The bar is made visible before it is measured, because a view that has
                        // not been laid out yet still reports getHeight 0. The measured height is
                        // what lets the bar start fully off screen.
                        binding.bottomActionBar.setVisibility(0);
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.bottomActionBar.measure(-1, -2);
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        int measuredHeight = binding.bottomActionBar.getMeasuredHeight();
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        float height = (float) measuredHeight;
                        // The bar is placed below its resting spot first and then animated from
                        // that offset to 0. For example, a measured height of 56 starts the bar at
                        // translationY 56 and ends it at 0 over 300 ms.
                        binding.bottomActionBar.setTranslationY(height);
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Property property = ViewGroup.TRANSLATION_Y;
                        float[] values = {height, 0f};
                        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bottomActionBar, property, values);
                        animator.setDuration(300L);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.start();
                    }

                    // These seven items are hidden from the toolbar because the bottom bar offers
                    // them. The more item is left untouched here and in the wide branch, so it
                    // keeps its visibility from the menu resource.
                    menu.findItem(R.id.menu_bzlist_am_delete).setVisible(false);
                    menu.findItem(R.id.menu_bzlist_am_copy).setVisible(false);
                    menu.findItem(R.id.menu_bzlist_am_call).setVisible(false);
                    menu.findItem(R.id.menu_bzlist_am_done).setVisible(false);
                    menu.findItem(R.id.menu_bzlist_am_edit).setVisible(false);
                    menu.findItem(R.id.menu_bzlist_am_snooze).setVisible(false);
                    menu.findItem(R.id.menu_bzlist_am_send).setVisible(false);
                }
                else {
                    // The ids are positions into the adapter's reminders list and are used as list
                    // indexes. A size below 2 counts as a single selection, so an empty selection
                    // also counts as single.
                    ArrayList selectedPositions = activity.getCurrentModel().getRecyclerAdapter().selectedIds;
                    boolean singleSelection = selectedPositions.size() < 2;
                    boolean hasExtraAction;
                    if (!selectedPositions.isEmpty()) {
                        List reminders = activity.getCurrentModel().getRecyclerAdapter().reminders;
                        // Only the first selected reminder decides the call item. For example,
                        // selection [4] with reminders.get(4) having an extra action shows call,
                        // while [4, 7] hides call and edit whatever the reminders hold.
                        Object firstPosition = selectedPositions.get(0);
                        KotlinIntrinsics.checkNotNullExpressionValue(firstPosition, "get(...)");
                        hasExtraAction = ((Reminder) reminders.get(((Number) firstPosition).intValue())).getExtraAction() != null;
                    } else {
                        hasExtraAction = false;
                    }
                    menu.findItem(R.id.menu_bzlist_am_call).setVisible(singleSelection && hasExtraAction);
                    // Titles and visibility are set again on every prepare, so the menu reflects
                    // the current selection even if a different screen changed them earlier.
                    menu.findItem(R.id.menu_bzlist_am_done).setTitle(R.string.complete).setVisible(true);
                    menu.findItem(R.id.menu_bzlist_am_snooze).setTitle(R.string.snooze).setVisible(true);
                    menu.findItem(R.id.menu_bzlist_am_edit).setVisible(singleSelection);
                    menu.findItem(R.id.menu_bzlist_am_copy).setVisible(true);
                    menu.findItem(R.id.menu_bzlist_am_send).setVisible(true);
                    menu.findItem(R.id.menu_bzlist_am_delete).setVisible(true);
                }

                break;
            }
            case 9: {
                Menu menu = (Menu) arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(menu, "it");
                // Branch 10 looks up items by id in this same menu, so the menu must be inflated
                // first. findItem returns null for an id that is missing, and the setVisible calls
                // that follow would then throw.
                activity.getMenuInflater().inflate(R.menu.bzlist_am, menu);
                break;
            }
            case 8: {
                Object it = arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                AddOptionsFragment dialog = new AddOptionsFragment();
                dialog.setArguments(new Bundle());
                dialog.show(activity.getSupportFragmentManager(), "1");
                break;
            }
            case 7: {
                Object it = arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // The tab id saved by branch 6 decides which details screen opens. The default of
                // 0 applies when nothing is saved yet, so a first launch takes the else path.
                if (activity.getPrefsManager().prefs.getInt("main_tab", 0) == 2) {
                    com.bumptech.glide.manager.a_2 bDayCompanion = BDayDetailsActivity.Companion;
                    com.bumptech.glide.manager.a_2.E(activity, null, com.bumptech.glide.manager.a_2.r(activity, new TimeWrapper()));
                }
                else {
                    com.bumptech.glide.manager.a_2 detailsCompanion = BZDetailsActivity.Companion.getHelper();
                    com.bumptech.glide.manager.a_2.F(activity, null, com.bumptech.glide.manager.a_2.s(activity), false, false);
                }

                break;
            }
            case 6: {
                // Casting to MainTab throws ClassCastException for any other argument, before the
                // fragment manager is touched.
                MainTab tab = (MainTab) arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(tab, "tab");
                androidx.fragment.app.o0_2 fragmentManager = new androidx.fragment.app.o0_2(activity.getSupportFragmentManager());
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                // The shared mapping turns the enum ordinal into 1 to 4, and every later switch in
                // this branch reads the same array. A tab that maps to any other value throws
                // here, before a fragment is created.
                int[] tabMapping = NavigationSwitchMap.$EnumSwitchMapping$0;
                androidx.fragment.app.u_2 fragment;
                switch (tabMapping[tab.ordinal()]) {
                    case 1: {
                        // The first two tabs reuse the same list fragment and differ only in the
                        // extra_type argument they are given.
                        fragment = new BZListFragment();
                        Bundle arguments = new Bundle();
                        arguments.putInt("extra_type", 3);
                        fragment.X(arguments);
                        break;
                    }
                    case 2: {
                        fragment = new BZListFragment();
                        Bundle arguments = new Bundle();
                        arguments.putInt("extra_type", 4);
                        fragment.X(arguments);
                        break;
                    }
                    case 3: {
                        int defaultPosition = CalendarFragment.DEFAULT_POSITION;
                        // The calendar opens at the last position kept in the navigator, not at
                        // DEFAULT_POSITION.
                        int calendarPosition = activity.binding.navigator.weekOffset;
                        fragment = new CalendarFragment();
                        Bundle arguments = new Bundle();
                        arguments.putInt("extra_position", calendarPosition);
                        fragment.X(arguments);
                        break;
                    }
                    case 4: {
                        fragment = new MoreFragment();
                        // The more tab gets the shared empty Bundle because it needs no arguments.
                        fragment.X(Bundle.EMPTY);
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                transaction.e(R.id.fragment_content, fragment, null, 2);
                transaction.d(true);
                // All eight tab icons and labels are cleared first, then the image and text pair
                // for the new tab is selected. The previous tab never has to be known. For
                // example, going from calendar to more clears the calendar pair, and the switches
                // below select the more pair.
                MainActivityBinding binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.remindersImage.setSelected(false);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.remindersText.setSelected(false);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.birthdaysImage.setSelected(false);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.birthdaysText.setSelected(false);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.calendarImage.setSelected(false);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.calendarText.setSelected(false);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.moreImage.setSelected(false);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.moreText.setSelected(false);
                // Image and text selection sit in two separate switches over the same mapping. A
                // new tab must therefore be added here, below, in the fragment switch and in the
                // view-model switch.
                switch (tabMapping[tab.ordinal()]) {
                    case 1: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.remindersImage.setSelected(true);
                        break;
                    }
                    case 2: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.birthdaysImage.setSelected(true);
                        break;
                    }
                    case 3: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.calendarImage.setSelected(true);
                        break;
                    }
                    case 4: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.moreImage.setSelected(true);
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }

                switch (tabMapping[tab.ordinal()]) {
                    case 1: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.remindersText.setSelected(true);
                        break;
                    }
                    case 2: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.birthdaysText.setSelected(true);
                        break;
                    }
                    case 3: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.calendarText.setSelected(true);
                        break;
                    }
                    case 4: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.moreText.setSelected(true);
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }

                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Only the birthdays tab gets the birthday add icon. Every other tab shows the
                // general add icon.
                binding.addImage.setImageResource((tab == MainTab.Birthdays ? R.drawable.ic_nav_add_birthday : R.drawable.ic_nav_add));
                SettingsPrefs settingsPrefs = activity.getPrefsManager();
                // The saved id is what branch 7 reads later to choose a details screen. apply
                // writes in the background, so a read made right after still sees the new value
                // through the same preferences object.
                int tabId = tab.getTabId();
                SharedPreferences.Editor editor = settingsPrefs.prefs.edit();
                editor.putInt("main_tab", tabId);
                editor.apply();
                // When the controller comes back null, the title is not updated and the tab switch
                // still completes.
                ToolbarController toolbarController = ToolbarController.of(activity.getSupportActionBar());
                if (toolbarController != null) {
                    toolbarController.setTitle(tab.getTitle());
                }

                // Unlike the earlier switches, this one has a default branch that does not throw.
                // Calendar, more and any other mapped tab bind the reminders model, and only the
                // birthdays tab binds the birthdays model. A model that has not been initialised
                // throws here.
                switch (tabMapping[tab.ordinal()]) {
                    case 1: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        ReminderListViewModel3 remindersModel = activity.remindersModel;
                        if (remindersModel == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("remindersModel");
                            throw null;
                        }

                        binding.setReminderListViewModel(remindersModel);
                        break;
                    }
                    case 2: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        ReminderListViewModel3 birthdaysModel = activity.birthdaysModel;
                        if (birthdaysModel == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("birthdaysModel");
                            throw null;
                        }

                        binding.setReminderListViewModel(birthdaysModel);
                        break;
                    }
                    default: {
                        binding = activity.binding;
                        if (binding == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        ReminderListViewModel3 remindersModel = activity.remindersModel;
                        if (remindersModel == null) {
                            KotlinIntrinsics.throwUninitializedPropertyAccessException("remindersModel");
                            throw null;
                        }

                        binding.setReminderListViewModel(remindersModel);
                        break;
                    }
                }

                // The options menu is rebuilt after the switch so that the toolbar matches the new
                // tab.
                activity.invalidateOptionsMenu();
                break;
            }
            case 5: {
                Object it = arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                // Copy remote config values into the local preferences
                SettingsPrefs skuPrefs = activity.getPrefsManager();
                String subscriptionSku = activity.binding.navigator.remoteConfig.getString("subscription_sku");
                SharedPreferences.Editor skuEditor = skuPrefs.prefs.edit();
                skuEditor.putString("SubscriptionSku", subscriptionSku);
                skuEditor.apply();
                SettingsPrefs skuListPrefs = activity.getPrefsManager();
                String subscriptionSkuList = activity.binding.navigator.remoteConfig.getString("subscription_sku_list");
                SharedPreferences.Editor skuListEditor = skuListPrefs.prefs.edit();
                skuListEditor.putString("SubscriptionSkuList", subscriptionSkuList);
                skuListEditor.apply();
                SettingsPrefs noticePrefs = activity.getPrefsManager();
                boolean subscriptionNotice = activity.binding.navigator.remoteConfig.getBoolean("subscription_notice");
                SharedPreferences.Editor noticeEditor = noticePrefs.prefs.edit();
                noticeEditor.putBoolean("SubscriptionNotice", subscriptionNotice);
                noticeEditor.apply();
                long noticeVersion = activity.binding.navigator.remoteConfig.getLong("subscription_notice_version");
                // A newer notice version has to be shown again
                if (activity.getPrefsManager().prefs.getLong("SubscriptionNoticeVersion", 0L) < noticeVersion) {
                    SharedPreferences.Editor completedEditor = activity.getPrefsManager().prefs.edit();
                    completedEditor.putBoolean("SubscriptionNoticeCompleted", false);
                    completedEditor.apply();
                }
                SharedPreferences.Editor versionEditor = activity.getPrefsManager().prefs.edit();
                versionEditor.putLong("SubscriptionNoticeVersion", noticeVersion);
                versionEditor.apply();
                SettingsPrefs hostPrefs = activity.getPrefsManager();
                String customHost = activity.binding.navigator.remoteConfig.getString("custom_host");
                SharedPreferences.Editor hostEditor = hostPrefs.prefs.edit();
                hostEditor.putString("custom_host", customHost);
                hostEditor.apply();
                // The interceptor lives in the localStore field and must be initialised before
                // this branch runs, or it throws. Its host is updated in memory here, as well as
                // being stored in preferences above.
                HostInterceptor customHostInterceptor = activity.localStore;
                if (customHostInterceptor == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("customHostInterceptor");
                    throw null;
                }
                customHostInterceptor.setHost(activity.binding.navigator.remoteConfig.getString("custom_host"));
                // Preload the discount picture into the image cache
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
                String discountPicture = activity.binding.navigator.remoteConfig.getString("discount_picture");
                // Glide's preload fetches the image into its cache without a target view, so a
                // later load of the same address can be served from that cache.
                requestManager.asDrawable().load(discountPicture).preload();
                break;
            }
            case 4: {
                // The argument is a dialog result code. A code that matches none of the four tests
                // does nothing.
                int resultCode = (Integer) arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                if (resultCode == 1001) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.cytatro");
                    // The view intent starts first and the activity finishes right after, so going
                    // back from the opened screen does not return to this activity.
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    activity.finish();
                }
                else if (resultCode == 1002) {
                    activity.finish();
                }
                else if (resultCode == 1003) {
                    Uri uri = Uri.parse("package:com.cytatro");
                    // The result of the settings screen comes back to the activity's
                    // onActivityResult with request code 2.
                    activity.startActivityForResult(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri), 2);
                }
                else if (resultCode == 1004) {
                    // The user's answer comes back to the activity's onRequestPermissionsResult
                    // with request code 3.
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 3);
                }

                break;
            }
            case 3: {
                Object it = arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                SendReminderPreviewActivity.companion.show(activity);
                break;
            }
            case 2: {
                Object it = arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                com.bumptech.glide.manager.a_2 detailsCompanion = BZDetailsActivity.Companion.getHelper();
                com.bumptech.glide.manager.a_2.L(activity, null, null);
                break;
            }
            case 1: {
                Object it = arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                MainActivityBinding binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // The bar is hidden at once with no animation. Because branch 10 slides the bar in
                // only when it is GONE, the next prepare on a narrow screen will animate it back.
                binding.bottomActionBar.setVisibility(8);
                break;
            }
            default: {
                // The argument carries the selected item count and whether a call action is
                // possible. Any index without its own case lands here, so it must pass this type.
                ActionModeParams params = (ActionModeParams) arg;
                MainActivity.Companion companion = MainActivity.Companion;
                KotlinIntrinsics.checkNotNullParameter(activity, "this$0");
                KotlinIntrinsics.checkNotNullParameter(params, "<destruct>");
                // The flag starts at 1, meaning single, and drops to 0 only for two or more items,
                // so a count of 0 also counts as single. For example, a count of 0 finishes the
                // mode yet leaves editFirstText visible, and a count of 3 hides both texts.
                int singleSelection = 1;
                int selectedCount = params.selectedItemsCount;
                boolean hasSelection = selectedCount > 0;
                // Start or refresh the action mode while items are selected, close it otherwise
                if (hasSelection) {
                    ActionMode actionMode = activity.getMenuHelper();
                    if (actionMode == null) {
                        MainNavigator syncHolder = activity.binding.navigator;
                        // startSupportActionMode can return null. The null is stored as well, so
                        // the next call with a selection tries to start the mode again. invalidate
                        // makes the new mode's callback prepare its menu at once.
                        ActionMode started = activity.startSupportActionMode(syncHolder.actionModeCallback);
                        activity.setMenuHelper(started);
                        if (started != null) {
                            started.invalidate();
                        }
                    }
                    else {
                        // An active mode is only invalidated, so its menu is prepared again for
                        // the new count and no second mode is started.
                        actionMode.invalidate();
                    }
                }
                else {
                    ActionMode actionMode = activity.getMenuHelper();
                    if (actionMode != null) {
                        // The stored mode is not cleared here, so the next selection relies on
                        // branch 12 having reset it. Otherwise it would invalidate a mode that is
                        // already finished.
                        actionMode.finish();
                    }
                }

                if (selectedCount >= 2) {
                    singleSelection = 0;
                }

                MainActivityBinding binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // 0 is View.VISIBLE and 8 is View.GONE, so editFirstText shows only for a single
                // selection.
                int overlayVisibility = singleSelection != 0 ? 0 : 8;
                binding.editFirstText.setVisibility(overlayVisibility);
                binding = activity.binding;
                if (binding == null) {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // openFirstText needs both a single selection and a call action. For example, a
                // count of 1 with hasCallAction false hides it while editFirstText stays visible.
                int hintVisibility = singleSelection == 0 || !params.hasCallAction ? 8 : 0;
                binding.openFirstText.setVisibility(hintVisibility);
                break;
            }
        }

        // Every branch that does not throw returns Unit, so callers cannot tell from the result
        // which branch ran or whether it acted.
        return unit;
    }
}
