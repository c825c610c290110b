/*
 * Binds the main screen, where bottom navigation tabs, an add button and a row of reminder actions
 * all route to one click handler. The constructor gathers 26 views through viewIdMap, passes 20 to
 * the superclass, keeps four FrameLayouts of its own and builds eleven ClickListeners numbered 1
 * to 11. Dirty bit 0x4 makes M() attach them. onClickCallback sends ids 1 to 5 to the navigator
 * and ids 6 to 11 to the reminder list view model, and skips each one when its target is null.
 */
package app.ui.binding;

import app.ui.ReminderListViewModel3;
import app.ui.MainNavigator;
import app.ui.MainTab;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cytatro.R;
import com.cytatro.ui.banner.BannerView;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.settings2.Event;

public final class MainBinding extends MainActivityBinding implements ClickHandler {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Indexes 12 to 25 are listed here. Indexes 0 to 11 (the root, the four FrameLayouts,
    // addContainer and the six action texts) are not, yet the constructor reads them all.
    viewIdMap.put(R.id.toolbar, 12);
    viewIdMap.put(R.id.bannerView, 13);
    viewIdMap.put(R.id.fragment_content, 14);
    viewIdMap.put(R.id.bottom_navigation, 15);
    viewIdMap.put(R.id.bottom_navigation_reminders_image, 16);
    viewIdMap.put(R.id.bottom_navigation_reminders_text, 17);
    viewIdMap.put(R.id.bottom_navigation_birthdays_image, 18);
    viewIdMap.put(R.id.bottom_navigation_birthdays_text, 19);
    viewIdMap.put(R.id.bottom_navigation_add, 20);
    viewIdMap.put(R.id.bottom_navigation_calendar_image, 21);
    viewIdMap.put(R.id.bottom_navigation_calendar_text, 22);
    viewIdMap.put(R.id.bottom_navigation_more_image, 23);
    viewIdMap.put(R.id.bottom_navigation_more_text, 24);
    viewIdMap.put(R.id.bottomActionBar, 25);
  }

  public long mDirtyFlags = -1L;

  public final android.widget.FrameLayout mboundView1;

  public final android.widget.FrameLayout mboundView2;

  public final android.widget.FrameLayout mboundView4;

  public final android.widget.FrameLayout mboundView5;

  public final ClickListener mCallback11;

  public final ClickListener mCallback8;

  public final ClickListener mCallback6;

  public final ClickListener mCallback4;

  public final ClickListener mCallback2;

  public final ClickListener mCallback10;

  public final ClickListener mCallback9;

  public final ClickListener mCallback7;

  public final ClickListener mCallback5;

  public final ClickListener mCallback3;

  public final ClickListener mCallback1;

  public MainBinding(View _root) {
    // 26 slots, indexes 0 to 25.
    this(_root, androidx.databinding.e_2.P(_root, 26, viewIdMap));
  }

  private MainBinding(View _root, Object[] bindings) {
    super(_root, (BannerView) bindings[13], (LinearLayout) bindings[25],
        (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[10],
        (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[8],
        (ImageView) bindings[20], (FrameLayout) bindings[3], (ImageView) bindings[18],
        (TextView) bindings[19], (ImageView) bindings[21], (TextView) bindings[22],
        (ImageView) bindings[23], (TextView) bindings[24], (ImageView) bindings[16],
        (TextView) bindings[17], (FrameLayout) bindings[14], (Toolbar) bindings[12]);
    this.openFirstText.setTag(null);
    this.rescheduledText.setTag(null);
    this.selectionText.setTag(null);
    this.editFirstText.setTag(null);
    this.editReminderText.setTag(null);
    this.snackbarText.setTag(null);
    this.addContainer.setTag(null);
    ((RelativeLayout) bindings[0]).setTag(null);
    // The FrameLayouts at indexes 1, 2, 4 and 5 are not superclass arguments, so they are kept
    // here as fields; M() gives them listeners 1, 2, 4 and 5, which open the Reminders, Birthdays,
    // Calendar and More tabs.
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.FrameLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (android.widget.FrameLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.FrameLayout) bindings[5];
    this.mboundView5.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    // Each id equals a case in onClickCallback, and M() decides which view gets which id; for
    // example, addContainer gets 3 and snackbarText gets 8. Changing only one side rewires a
    // button.
    mCallback11 = new ClickListener(this, 11);
    mCallback8 = new ClickListener(this, 8);
    mCallback6 = new ClickListener(this, 6);
    mCallback4 = new ClickListener(this, 4);
    mCallback2 = new ClickListener(this, 2);
    mCallback10 = new ClickListener(this, 10);
    mCallback9 = new ClickListener(this, 9);
    mCallback7 = new ClickListener(this, 7);
    mCallback5 = new ClickListener(this, 5);
    mCallback3 = new ClickListener(this, 3);
    mCallback1 = new ClickListener(this, 1);
    synchronized(this) {
        // Only bit 0x4 makes M() attach listeners; in this class only the constructor sets it,
        // while bit 0x2 from setReminderListViewModel is cleared by M() without touching any view.
        mDirtyFlags = 0x4L;
    }
    Q();
  }

  @Override
  public final boolean N() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void M() {
    // Copy-and-clear under the lock; listeners are attached only on a run that sees bit 0x4.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        if ((dirtyFlags & 0x4L) != 0) {
            this.openFirstText.setOnClickListener(mCallback6);
            this.rescheduledText.setOnClickListener(mCallback7);
            this.selectionText.setOnClickListener(mCallback10);
            this.editFirstText.setOnClickListener(mCallback9);
            this.editReminderText.setOnClickListener(mCallback11);
            this.snackbarText.setOnClickListener(mCallback8);
            this.addContainer.setOnClickListener(mCallback3);
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
        }
  }

  @Override
  public final void setReminderListViewModel(ReminderListViewModel3 reminderListViewModel) {
    this.reminderListViewModel = reminderListViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    C();
    Q();
  }

  @Override
  public final void onClickCallback(int sourceId) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        MainNavigator MainNavigator = this.navigator;
        // MainNavigator != null
        boolean MainNavigatorJavaLangObjectNull = false;

        MainNavigatorJavaLangObjectNull = (MainNavigator) != (null);
        if (MainNavigatorJavaLangObjectNull) {
            MainNavigator.tabEvents.j(new Event(MainTab.Reminders));
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        MainNavigator MainNavigator1 = this.navigator;
        // MainNavigator != null
        boolean MainNavigatorJavaLangObjectNull1 = false;

        MainNavigatorJavaLangObjectNull1 = (MainNavigator1) != (null);
        if (MainNavigatorJavaLangObjectNull1) {
            MainNavigator1.tabEvents.j(new Event(MainTab.Birthdays));
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        MainNavigator MainNavigator2 = this.navigator;
        // MainNavigator != null
        boolean MainNavigatorJavaLangObjectNull2 = false;

        MainNavigatorJavaLangObjectNull2 = (MainNavigator2) != (null);
        if (MainNavigatorJavaLangObjectNull2) {
            MainNavigator2.unitEvents.j(new Event(kotlin.Unit.INSTANCE));
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        MainNavigator MainNavigator3 = this.navigator;
        // MainNavigator != null
        boolean MainNavigatorJavaLangObjectNull3 = false;

        MainNavigatorJavaLangObjectNull3 = (MainNavigator3) != (null);
        if (MainNavigatorJavaLangObjectNull3) {
            // Resets to the current week instead of stepping, so an offset of -2, for example,
            // becomes 0 before the Calendar event is posted; this is the same field that
            // CalendarWeekBinding's arrows move by one.
            MainNavigator3.weekOffset = 0;
            MainNavigator3.tabEvents.j(new Event(MainTab.Calendar));
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        MainNavigator MainNavigator4 = this.navigator;
        // MainNavigator != null
        boolean MainNavigatorJavaLangObjectNull4 = false;

        MainNavigatorJavaLangObjectNull4 = (MainNavigator4) != (null);
        if (MainNavigatorJavaLangObjectNull4) {
            MainNavigator4.tabEvents.j(new Event(MainTab.More));
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        ReminderListViewModel3 ReminderListViewModel3 = this.reminderListViewModel;
        // ReminderListViewModel != null
        boolean ReminderListViewModelJavaLangObjectNull = false;

        ReminderListViewModelJavaLangObjectNull = (ReminderListViewModel3) != (null);
        if (ReminderListViewModelJavaLangObjectNull) {
            // Calls a view model method directly instead of posting an event, as case 9 does with
            // editFirstSelected.
            ReminderListViewModel3.openFirstSelected();
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        ReminderListViewModel3 ReminderListViewModel31 = this.reminderListViewModel;
        // ReminderListViewModel != null
        boolean ReminderListViewModelJavaLangObjectNull1 = false;

        ReminderListViewModelJavaLangObjectNull1 = (ReminderListViewModel31) != (null);
        if (ReminderListViewModelJavaLangObjectNull1) {
            ReminderListViewModel31.mutableRescheduled.j(new Event(kotlin.Unit.INSTANCE));
        }
        break;
      }
      case 8: {
        // localize variables for thread safety
        ReminderListViewModel3 ReminderListViewModel32 = this.reminderListViewModel;
        // ReminderListViewModel != null
        boolean ReminderListViewModelJavaLangObjectNull2 = false;

        ReminderListViewModelJavaLangObjectNull2 = (ReminderListViewModel32) != (null);
        if (ReminderListViewModelJavaLangObjectNull2) {
            // getSelectedReminders() is evaluated at click time, so the event carries whatever it
            // returns at that tap.
            ReminderListViewModel32.mutableSnackbar.j(
                new Event(ReminderListViewModel32.getSelectedReminders()));
        }
        break;
      }
      case 9: {
        // localize variables for thread safety
        ReminderListViewModel3 ReminderListViewModel33 = this.reminderListViewModel;
        // ReminderListViewModel != null
        boolean ReminderListViewModelJavaLangObjectNull3 = false;

        ReminderListViewModelJavaLangObjectNull3 = (ReminderListViewModel33) != (null);
        if (ReminderListViewModelJavaLangObjectNull3) {
            ReminderListViewModel33.editFirstSelected();
        }
        break;
      }
      case 10: {
        // localize variables for thread safety
        ReminderListViewModel3 ReminderListViewModel34 = this.reminderListViewModel;
        // ReminderListViewModel != null
        boolean ReminderListViewModelJavaLangObjectNull4 = false;

        ReminderListViewModelJavaLangObjectNull4 = (ReminderListViewModel34) != (null);
        if (ReminderListViewModelJavaLangObjectNull4) {
            ReminderListViewModel34.mutableSelection.j(new Event(kotlin.Unit.INSTANCE));
        }
        break;
      }
      case 11: {
        // localize variables for thread safety
        ReminderListViewModel3 ReminderListViewModel35 = this.reminderListViewModel;
        // ReminderListViewModel != null
        boolean ReminderListViewModelJavaLangObjectNull5 = false;

        ReminderListViewModelJavaLangObjectNull5 = (ReminderListViewModel35) != (null);
        if (ReminderListViewModelJavaLangObjectNull5) {
            ReminderListViewModel35.mutableEditReminder.j(new Event(kotlin.Unit.INSTANCE));
        }
        break;
      }
      default:
        break;
    }
  }
}
