/*
 * Shows a searchable list of reminders held by DayListViewModel. onCreate gives the view model its
 * adapter, divider and layout manager, binds the layout and subscribes handlers to the event
 * streams of the list and dialog view models. The two broadcast receivers kept by the view model
 * are registered in onResume and unregistered in onPause, so they only run while the screen is in
 * the foreground. onResume also re-attaches the adapter, re-creates the swipe helper according to
 * a preference and resets the filter to an empty query.
 */
package com.cytatro.ux;

import activities.ActivityExtrasProducer;
import app.ui.ActivityStoreSupplier;
import app.ui.CompletedClickHandler;
import app.ui.DayListViewModel;
import app.ui.GeneratedActivityBase;
import app.ui.SystemCompat;

import app.decor.ReminderAdapter;
import app.decor.DividerItemDecoration;

import app.ui.dialogs.NumberPickerSetup;
import app.ui.dialogs.ReminderViewModel;

import app.ui.binding.SearchListBaseBinding;
import app.ui.binding.SearchListBinding;

import app.settings2.EventObserver;

import app.banner.BannerClickListener;

import kotlin.jvm.internal.Reflection;

import app.widget.AppBar;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.c0_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.a_2;
import com.cytatro.R;
import com.cytatro.ux.base.BZListLayoutManager;

public final class CompletedActivity extends GeneratedActivityBase {
   public static final a_2 Companion = new a_2(23, 0);
   public SearchListBaseBinding binding;
   public SearchView searchView;
   public PopupMenu popupMenu;
   /**
    * Re-created on each resume; the old one is detached first, so at most one helper is attached
    * to the list.
    */
   private ItemTouchHelper itemTouchHelper;
   public final ViewModelLazy completedViewModel;
   public final ViewModelLazy syncViewModel;

   public CompletedActivity() {
      super(4);
      ActivityStoreSupplier completedFactoryProducer = new ActivityStoreSupplier(this, 20);
      // ViewModelLazy takes the view model class, then the store producer, then the factory
      // producer, then the extras producer.
      this.completedViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DayListViewModel.class), new ActivityStoreSupplier(this, 21), completedFactoryProducer, new ActivityExtrasProducer(this, 10));
      ActivityStoreSupplier syncFactoryProducer = new ActivityStoreSupplier(this, 22);
      this.syncViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ReminderViewModel.class), new ActivityStoreSupplier(this, 23), syncFactoryProducer, new ActivityExtrasProducer(this, 11));
   }

   public final DayListViewModel getViewModel() {
      return (DayListViewModel)this.completedViewModel.getValue();
   }

   /**
    * Reads "auto_delete_days", which defaults to 7. A value of 0 shows "none"; any other count
    * picks the plural form, so 7 formats x_days with quantity 7 and argument 7.
    */
   public final void updateAutoDeleteText() {
      String text;
      if(this.getPrefsManager().prefs.getInt("auto_delete_days", 7) == 0) {
         text = this.getString(R.string.none);
      } else {
         text = this.getResources().getQuantityString(R.plurals.x_days, this.getPrefsManager().prefs.getInt("auto_delete_days", 7), Integer.valueOf(this.getPrefsManager().prefs.getInt("auto_delete_days", 7)));
      }

      this.binding.autoCompleteView.setText(text);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      DayListViewModel viewModel = this.getViewModel();
      // These are set on the view model before the binding gets it, and the list setup further
      // down reads them back from it.
      viewModel.recyclerAdapter = new ReminderAdapter(this, viewModel.dateService);
      viewModel.decor = new DividerItemDecoration(this);
      viewModel.layoutManager = new BZListLayoutManager(this);
      SearchListBaseBinding contentBinding = (SearchListBaseBinding)DataBindingUtil.setContentView(this, R.layout.activity_completed);
      this.binding = contentBinding;
      DayListViewModel boundViewModel = this.getViewModel();
      SearchListBinding bindingImpl = (SearchListBinding)contentBinding;
      bindingImpl.viewModel = boundViewModel;
      // The dirty flag is set under the binding's own lock, as the binding's other methods expect.
      synchronized(bindingImpl) {
         bindingImpl.mDirtyFlags |= 1L;
      }
      bindingImpl.C();
      bindingImpl.Q();
      this.setSupportActionBar(this.binding.toolbar);
      AppBar actionBar = this.getSupportActionBar() == null ? null : new AppBar(this.getSupportActionBar());
      if(actionBar != null) {
         actionBar.setUpToolbar();
      }

      AppBar homeActionBar = this.getSupportActionBar() == null ? null : new AppBar(this.getSupportActionBar());
      if(homeActionBar != null) {
         homeActionBar.setDisplayHomeAsUpEnabled(true);
      }

      // The RecyclerView takes its layout manager and divider from the view model, not new
      // instances.
      RecyclerView layoutRecyclerView = this.binding.recyclerView;
      BZListLayoutManager listLayoutManager = this.getViewModel().layoutManager;
      layoutRecyclerView.setLayoutManager(listLayoutManager);
      RecyclerView decoratedRecyclerView = this.binding.recyclerView;
      DividerItemDecoration listItemDecoration = this.getViewModel().decor;
      decoratedRecyclerView.addItemDecoration(listItemDecoration);
      this.binding.textInputLayout.setEndIconOnClickListener(new BannerClickListener(this, 2));
      // Shows the stored auto-delete setting when the screen opens.
      this.updateAutoDeleteText();
      this.getViewModel().filtered.observe(this, new EventObserver(new CompletedClickHandler(this, 4)));
      this.getViewModel().events.observe(this, new EventObserver(new CompletedClickHandler(this, 5)));
      this.getViewModel().clickEvent.d(this, new EventObserver(new CompletedClickHandler(this, 6)));
      this.getViewModel().mutableMessage.d(this, new EventObserver(new CompletedClickHandler(this, 7)));
      this.getViewModel().mutableCount.d(this, new EventObserver(new CompletedClickHandler(this, 8)));
      this.getViewModel().getRecyclerAdapter().selectEvents.d(this, new EventObserver(new CompletedClickHandler(this, 9)));
      this.getViewModel().swipeCallback.swipeEvents.d(this, new EventObserver(new CompletedClickHandler(this, 10)));
      this.getViewModel().completedEvents.d(this, new EventObserver(new CompletedClickHandler(this, 11)));
      this.getViewModel().selection.observe(this, new EventObserver(new CompletedClickHandler(this, 12)));
      // The receivers' live data is observed for the whole life of the activity, but it only gets
      // broadcasts while they are registered, between onResume and onPause.
      this.getViewModel().timeChangeReceiver.liveData.observe(this, new EventObserver(new CompletedClickHandler(this, 0)));
      this.getViewModel().dateChangeReceiver.liveData.observe(this, new EventObserver(new CompletedClickHandler(this, 1)));
      ((ReminderViewModel)this.syncViewModel.getValue()).dismissEvents.d(this, new EventObserver(new CompletedClickHandler(this, 2)));
      ((ReminderViewModel)this.syncViewModel.getValue()).refreshEvents.d(this, new EventObserver(new CompletedClickHandler(this, 3)));
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.completed, menu);
      MenuItem searchItem = menu.findItem(R.id.menu_completed_search);
      View actionView;
      if(searchItem != null) {
         actionView = searchItem.getActionView();
      } else {
         actionView = null;
      }

      // Stays null if the menu item is missing or its action view is not a SearchView;
      // onPrepareOptionsMenu checks for this.
      this.searchView = actionView instanceof SearchView ? (SearchView)actionView : null;
      return true;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if(item.getItemId() == R.id.menu_completed_delete_all) {
         // Asks for confirmation with request code 2 before anything is deleted.
         NumberPickerSetup.instance.showActivityConfirmDialog(this, 2, R.string.are_you_sure);
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onPause() {
      super.onPause();
      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
      // onResume registers both receivers every time, so each pause matches a resume.
      this.unregisterReceiver(this.getViewModel().dateChangeReceiver);
      this.unregisterReceiver(this.getViewModel().timeChangeReceiver);
      PopupMenu popupMenu = this.popupMenu;
      if(popupMenu != null) {
         popupMenu.dismiss();
      }

      this.popupMenu = null;
   }

   @Override
   public final boolean onPrepareOptionsMenu(Menu menu) {
      // The listeners are attached here because searchView only exists after onCreateOptionsMenu
      // has run.
      SearchView queryView = this.searchView;
      if(queryView != null) {
         queryView.setOnQueryTextListener(this.getViewModel().queryTextListener);
      }

      SearchView closeView = this.searchView;
      if(closeView != null) {
         closeView.setOnCloseListener(this.getViewModel().decorListener);
      }

      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // On API 33 and above registration goes through SystemCompat.registerCompletedReceiver;
      // below that, plain registerReceiver is used. dateChangeReceiver listens for
      // "action_rescheduled" and timeChangeReceiver for "action_sync_status_change".
      if(Build.VERSION.SDK_INT >= 33) {
         DayListViewModel rescheduledViewModel = this.getViewModel();
         IntentFilter rescheduledFilter = new IntentFilter("com.cytatro.action_rescheduled");
         SystemCompat.registerCompletedReceiver(this, rescheduledViewModel.dateChangeReceiver, rescheduledFilter);
         DayListViewModel syncViewModel = this.getViewModel();
         IntentFilter syncFilter = new IntentFilter("com.cytatro.action_sync_status_change");
         SystemCompat.registerCompletedReceiver(this, syncViewModel.timeChangeReceiver, syncFilter);
      } else {
         DayListViewModel rescheduledViewModel = this.getViewModel();
         IntentFilter rescheduledFilter = new IntentFilter("com.cytatro.action_rescheduled");
         this.registerReceiver(rescheduledViewModel.dateChangeReceiver, rescheduledFilter);
         DayListViewModel syncViewModel = this.getViewModel();
         IntentFilter syncFilter = new IntentFilter("com.cytatro.action_sync_status_change");
         this.registerReceiver(syncViewModel.timeChangeReceiver, syncFilter);
      }

      SearchListBaseBinding currentBinding = this.binding;
      ReminderAdapter adapter = this.getViewModel().getRecyclerAdapter();
      RecyclerView recyclerView = currentBinding.recyclerView;
      // Unfreezes the list in case it was frozen. swapAdapter with true removes and recycles the
      // views of the previous adapter.
      recyclerView.setLayoutFrozen(false);
      recyclerView.swapAdapter(adapter, true);
      recyclerView.requestLayout();
      recyclerView.requestLayout();
      // Detaching the old helper first stops swipes from being handled twice after several
      // resumes.
      if(this.itemTouchHelper != null) {
         this.itemTouchHelper.attachToRecyclerView(null);
         this.itemTouchHelper = null;
      }

      // Swiping is on unless "swipe_to_complete_or_snooze" has been set to false; when it is off,
      // no helper stays attached.
      if(this.getPrefsManager().prefs.getBoolean("swipe_to_complete_or_snooze", true)) {
         this.itemTouchHelper = new ItemTouchHelper(this.getViewModel().swipeCallback);
         this.itemTouchHelper.attachToRecyclerView(this.binding.recyclerView);
      }

      // An empty query shows the list unfiltered each time the screen resumes.
      DayListViewModel.applyFilter(this.getViewModel(), "");
   }
}
