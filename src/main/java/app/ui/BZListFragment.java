/*
 * Fragment that shows one reminder list over a RecyclerView with swipe-to-refresh; type 4 uses the
 * "birthdays" model key and every other type uses "reminders". onAttach reads extra_type, fetches
 * a ReminderListViewModel3 keyed by list kind from the context's ViewModelStore and puts a fresh
 * adapter, divider and layout manager on it. onViewCreated reads those back, so onAttach must run
 * first, then connects model, action and tab streams to ReminderActionLambda and
 * ReminderActionHandler callbacks chosen by index. L rebinds the adapter and swipe gestures and
 * reloads, and hasQuery is shared with the callbacks so a reload doesn't replace a search.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.DividerItemDecoration;
import app.decor.ReminderAdapter;
import app.reminder.repository.CalendarRepository;
import app.reminder.repository.ReminderScheduler;
import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;
import app.ui.binding.RecyclerRefreshBindingBase;
import app.ui.dialogs.ReminderViewModel;
import intrinsics.KotlinIntrinsics;
import com.cytatro.R;
import com.cytatro.ux.base.BZListLayoutManager;
import refs.ClassRefs;
import theme.ThemeUtils;

public final class BZListFragment extends HiltSettingsBaseFragment {

    public static final int INITIAL_STATE = 0;
    /**
     * Set in onCreateView; every later use throws UninitializedPropertyAccessException while it is
     * null.
     */
    public RecyclerRefreshBindingBase binding;
    /**
     * True while the list shows a non-empty search; set by ReminderActionHandler case 3, cleared
     * in L, and read by case 4 to skip reloads.
     */
    public boolean hasQuery;
    /**
     * Assigned in onAttach; getModel throws until then.
     */
    public ReminderListViewModel3 model;
    /**
     * Must be set before L or the confirm cases of ReminderActionHandler run, or they throw.
     */
    public SettingsPrefs prefsManager;
    /**
     * Read in onViewCreated and cast to CalendarRepository, so any other ReminderScheduler type
     * throws ClassCastException there.
     */
    public ReminderScheduler userRepository;
    /**
     * Lazy delegate: the ReminderViewModel is created on the first getActionsViewModel call, not
     * at construction.
     */
    public final ViewModelLazy actionsViewModel$delegate = ThemeUtils.lazyViewModel(this, ClassRefs.classOf(ReminderViewModel.class), new androidx.fragment.app.e1_2(12, this), new DefaultFactoryProvider(this, 5), new androidx.fragment.app.e1_2(13, this));
    public final ViewModelLazy tabsViewModel$delegate = ThemeUtils.lazyViewModel(this, ClassRefs.classOf(MainNavigator.class), new androidx.fragment.app.e1_2(14, this), new DefaultFactoryProvider(this, 6), new androidx.fragment.app.e1_2(15, this));
    /**
     * The extra_type argument, 3 when absent; 4 shows the import item and options menu, 3 enables
     * swipe gestures, and the value is passed to every list load.
     */
    public int type;
    /**
     * The helper currently attached to the list, or null; L replaces it so at most one is
     * attached.
     */
    private ItemTouchHelper swipeHelper;

    public final MainNavigator getTabsViewModel() {
        return (MainNavigator) this.tabsViewModel$delegate.getValue();
    }

    @Override
    public void onAttach(Context context) {
        String str;
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Bundle bundle = this.D;
        // 3 is used when there is no argument Bundle or it lacks extra_type.
        int extraType = 3;
        if (bundle != null) {
            extraType = bundle.getInt("extra_type", 3);
        }
        this.type = extraType;
        // Only 4 selects the "birthdays" key; 3 and any other value share "reminders", while type
        // keeps the raw value, so 5 loads the reminders model with menu and swipe both off.
        if (extraType == 3) {
            str = "reminders";
        } else if (extraType != 4) {
            str = "reminders";
        } else {
            str = "birthdays";
        }
        // The context must be a ViewModelStoreOwner or the cast throws; the keyed get returns the
        // same instance for the same key while that owner lives, so each list kind keeps one model
        // across fragment recreation.
        this.model = (ReminderListViewModel3) new ViewModelProvider((ViewModelStoreOwner) context).get(str, ReminderListViewModel3.class);
        ReminderListViewModel3 model = getModel();
        // Each attach replaces the decoration, adapter and layout manager on the shared model,
        // which onViewCreated and L then read back.
        model.listItemDecoration = new DividerItemDecoration(context);
        model.recyclerAdapter = new ReminderAdapter(context, model.dateService);
        model.listLayoutManager = new BZListLayoutManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Keeps the binding for fragment_bzlist so that onViewCreated, L and ReminderActionHandler
        // can reach its views.
        this.binding = (RecyclerRefreshBindingBase) androidx.databinding.b_2.b(layoutInflater, R.layout.fragment_bzlist, viewGroup);
        if (this.binding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        getModel();
        RecyclerRefreshBindingBase recyclerRefreshBindingBase = this.binding;
        if (recyclerRefreshBindingBase == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The coordinator layout is returned as the fragment's root view.
        return recyclerRefreshBindingBase.coordinatorLayout;
    }

    @Override
    public void K(Menu menu) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        // The import item shows only for the birthday type 4.
        menu.findItem(R.id.menu_main_import).setVisible(this.type == 4);
    }

    @Override
    public final void L() {
        b0 = true;
        RecyclerRefreshBindingBase recyclerRefreshBindingBase = this.binding;
        if (recyclerRefreshBindingBase == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The adapter is the one onAttach stored on the model.
        ReminderAdapter adapter = getModel().getRecyclerAdapter();
        RecyclerView recyclerView = recyclerRefreshBindingBase.recyclerView;
        // swaps in the adapter, recycling the views already shown
        recyclerView.setLayoutFrozen(false);
        recyclerView.swapAdapter(adapter, true);
        recyclerView.requestLayout();
        recyclerView.requestLayout();
        SettingsPrefs settingsPrefs = this.prefsManager;
        if (settingsPrefs == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
            throw null;
        }
        // Detaching the old helper first keeps repeated L calls from stacking several swipe
        // handlers on the same list.
        if (this.swipeHelper != null) {
            this.swipeHelper.attachToRecyclerView(null);
            this.swipeHelper = null;
        }
        // Swipes default to on and apply only to type 3; with the preference off or another type,
        // no helper is attached.
        if (settingsPrefs.prefs.getBoolean("swipe_to_complete_or_snooze", true) && this.type == 3) {
            // The model's imageLoader is the ItemTouchHelper callback and also emits the snooze
            // and done events observed in onViewCreated.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(getModel().imageLoader);
            this.swipeHelper = itemTouchHelper;
            RecyclerRefreshBindingBase recyclerRefreshBindingBase2 = this.binding;
            if (recyclerRefreshBindingBase2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            itemTouchHelper.attachToRecyclerView(recyclerRefreshBindingBase2.recyclerView);
        }
        // Clears any search before reloading so the changes stream (ReminderActionHandler case 4)
        // can reload again.
        this.hasQuery = false;
        // Loads this list type afresh through the model's default action.
        ReminderListViewModel3.handleActionDefault(getModel(), this.type, 0L, 6);
    }

    public final ReminderViewModel getActionsViewModel() {
        return (ReminderViewModel) this.actionsViewModel$delegate.getValue();
    }

    public final ReminderListViewModel3 getModel() {
        ReminderListViewModel3 reminderListViewModel3 = this.model;
        if (reminderListViewModel3 != null) {
            return reminderListViewModel3;
        }
        KotlinIntrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }

    @Override
    public final void y() {
        b0 = true;
        // Only the birthday type asks for an options menu.
        boolean hasMenu = this.type == 4;
        setHasOptionsMenu(hasMenu);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        RecyclerRefreshBindingBase recyclerRefreshBindingBase = this.binding;
        if (recyclerRefreshBindingBase == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ReminderScheduler reminderScheduler = this.userRepository;
        if (reminderScheduler == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("userRepository");
            throw null;
        }
        // Pull-to-refresh is enabled only when the repository reports it can sync.
        recyclerRefreshBindingBase.swipeRefreshLayout.setEnabled(((CalendarRepository) reminderScheduler).canSync());
        RecyclerRefreshBindingBase recyclerRefreshBindingBase2 = this.binding;
        if (recyclerRefreshBindingBase2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both values come from onAttach; if either is missing the method throws, naming the
        // missing property.
        BZListLayoutManager bZListLayoutManager = getModel().listLayoutManager;
        if (bZListLayoutManager != null) {
            recyclerRefreshBindingBase2.recyclerView.setLayoutManager(bZListLayoutManager);
            RecyclerRefreshBindingBase recyclerRefreshBindingBase3 = this.binding;
            if (recyclerRefreshBindingBase3 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            DividerItemDecoration dividerItemDecoration = getModel().listItemDecoration;
            if (dividerItemDecoration != null) {
                recyclerRefreshBindingBase3.recyclerView.addItemDecoration(dividerItemDecoration);
                RecyclerRefreshBindingBase recyclerRefreshBindingBase4 = this.binding;
                if (recyclerRefreshBindingBase4 != null) {
                    // Pull-to-refresh calls the model's actionHandler.
                    recyclerRefreshBindingBase4.swipeRefreshLayout.setOnRefreshListener(getModel().actionHandler);
                    // Each stream is observed through an EventObserver tied to r(); the integer
                    // picks the behavior inside ReminderActionLambda or ReminderActionHandler, so
                    // changing an index changes which action a stream triggers.
                    getModel().refresh.observe(r(), new EventObserver(new ReminderActionLambda(this, 0)));
                    getModel().delete.observe(r(), new EventObserver(new ReminderActionLambda(this, 11)));
                    getModel().sync.observe(r(), new EventObserver(new ReminderActionLambda(this, 22)));
                    // reset carries the search text to ReminderActionHandler case 3; done (5) and
                    // copied (7) end action mode, openReminder (6) launches the reminder's intent,
                    // edit (8) hands the reminder to one of two a_2 calls by birth date,
                    // rescheduled (9) toggles dismissal and selection (10) deletes the selection,
                    // the last two possibly after a confirm dialog.
                    getModel().reset.observe(r(), new EventObserver(new ReminderActionHandler(this, 3)));
                    getModel().done.observe(r(), new EventObserver(new ReminderActionHandler(this, 5)));
                    getModel().openReminder.observe(r(), new EventObserver(new ReminderActionHandler(this, 6)));
                    getModel().copied.observe(r(), new EventObserver(new ReminderActionHandler(this, 7)));
                    getModel().edit.observe(r(), new EventObserver(new ReminderActionHandler(this, 8)));
                    getModel().rescheduled.observe(r(), new EventObserver(new ReminderActionHandler(this, 9)));
                    getModel().selection.observe(r(), new EventObserver(new ReminderActionHandler(this, 10)));
                    getModel().share.observe(r(), new EventObserver(new ReminderActionLambda(this, 1)));
                    getModel().editReminder.observe(r(), new EventObserver(new ReminderActionLambda(this, 2)));
                    getModel().snackbar.observe(r(), new EventObserver(new ReminderActionLambda(this, 3)));
                    getModel().imageLoader.snoozeEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 4)));
                    getModel().imageLoader.doneEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 5)));
                    getModel().scroll.observe(r(), new EventObserver(new ReminderActionLambda(this, 6)));
                    getModel().filter.observe(r(), new EventObserver(new ReminderActionLambda(this, 7)));
                    getModel().undo.observe(r(), new EventObserver(new ReminderActionLambda(this, 8)));
                    getModel().sort.observe(r(), new EventObserver(new ReminderActionLambda(this, 9)));
                    ((LiveData) getModel().itemAnimator.state).observe(r(), new EventObserver(new ReminderActionLambda(this, 10)));
                    getModel().getRecyclerAdapter().clickEventsView.observe(r(), new EventObserver(new ReminderActionLambda(this, 12)));
                    getModel().getRecyclerAdapter().selectEventsView.observe(r(), new EventObserver(new ReminderActionLambda(this, 13)));
                    getModel().error.observe(r(), new EventObserver(new ReminderActionLambda(this, 14)));
                    getModel().loading.observe(r(), new EventObserver(new ReminderActionLambda(this, 15)));
                    getModel().message.observe(r(), new EventObserver(new ReminderActionLambda(this, 16)));
                    getActionsViewModel().dismissEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 17)));
                    getActionsViewModel().okEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 18)));
                    getActionsViewModel().resetEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 19)));
                    getActionsViewModel().intervalEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 20)));
                    getActionsViewModel().nameEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 21)));
                    getActionsViewModel().colorEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 23)));
                    getActionsViewModel().soundEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 24)));
                    getActionsViewModel().vibrateEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 25)));
                    getActionsViewModel().repeatEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 26)));
                    getActionsViewModel().endEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 27)));
                    getActionsViewModel().startEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 28)));
                    getActionsViewModel().priorityEvents.observe(r(), new EventObserver(new ReminderActionLambda(this, 29)));
                    // sendRequested and copyRequested map to share and copy of the selection
                    // (cases 0 and 1).
                    getActionsViewModel().sendRequested.observe(r(), new EventObserver(new ReminderActionHandler(this, 0)));
                    getActionsViewModel().copyRequested.observe(r(), new EventObserver(new ReminderActionHandler(this, 1)));
                    ((LiveData) getTabsViewModel().syncStatusReceiver.liveData).observe(r(), new EventObserver(new ReminderActionHandler(this, 2)));
                    ((LiveData) getTabsViewModel().changesReceiver.liveData).observe(r(), new EventObserver(new ReminderActionHandler(this, 4)));
                    return;
                }
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            KotlinIntrinsics.throwUninitializedPropertyAccessException("listItemDecoration");
            throw null;
        }
        KotlinIntrinsics.throwUninitializedPropertyAccessException("listLayoutManager");
        throw null;
    }
}
