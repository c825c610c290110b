/*
 * Binds a calendar week layout to click handling. The constructor gathers ten views into an array
 * through viewIdMap, hands them to the superclass, tags the root with this object and builds two
 * ClickListeners with ids 1 and 2. Setting dirty bit 0x4 keeps N() true until M() runs, and that
 * run attaches the listeners to the previous and next buttons. A click then moves the navigator's
 * weekOffset by one week and posts a Calendar tab event.
 */
package app.ui.binding;

import app.ui.MainNavigator;
import app.ui.MainTab;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytatro.R;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.settings2.Event;

public final class CalendarWeekBinding extends PeriodicPickerListener implements ClickHandler {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Maps layout ids to indexes in the bindings array; indexes 0 to 2 (the root layout and both
    // image buttons) are not listed here, yet the constructor reads them too.
    viewIdMap.put(R.id.swipeRefreshLayout, 3);
    viewIdMap.put(R.id.linear1, 4);
    viewIdMap.put(R.id.text1, 5);
    viewIdMap.put(R.id.linear2, 6);
    viewIdMap.put(R.id.textWeekNumber, 7);
    viewIdMap.put(R.id.linearWeekNumbers, 8);
    viewIdMap.put(R.id.recyclerView1, 9);
  }

  /**
   * Starts at -1 with all bits set, but the constructor replaces it with 0x4 before calling Q();
   * every later read and write shown here happens under synchronized(this).
   */
  public long mDirtyFlags = -1L;

  public final ClickListener nextWeekListener;

  public final ClickListener previousWeekListener;

  public CalendarWeekBinding(View _root) {
    // Ten slots, indexes 0 to 9, matching the highest cast index of 9 in the next constructor.
    this(_root, androidx.databinding.e_2.P(_root, 10, viewIdMap));
  }

  private CalendarWeekBinding(View _root, Object[] bindings) {
    super(_root, (ImageButton) bindings[1], (ImageButton) bindings[2], (LinearLayout) bindings[6],
        (LinearLayout) bindings[8], (RecyclerView) bindings[9], (SwipeRefreshLayout) bindings[3],
        (TextView) bindings[5], (TextView) bindings[7]);
    this.previousButton.setTag(null);
    this.nextButton.setTag(null);
    ((RelativeLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    // Id 2 is the next-week case and id 1 the previous-week case in onClickCallback, so these ids
    // and the buttons M() attaches them to must stay paired.
    nextWeekListener = new ClickListener(this, 2);
    previousWeekListener = new ClickListener(this, 1);
    synchronized(this) {
        // 0x4 is the only bit M() tests; without it the first M() would clear the flags and leave
        // both buttons without listeners.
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
    // Flags are copied and cleared under the lock, then views are touched outside it; a bit set by
    // another thread after the swap is kept for the next M().
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        if ((dirtyFlags & 0x4L) != 0) {
            this.previousButton.setOnClickListener(previousWeekListener);
            this.nextButton.setOnClickListener(nextWeekListener);
        }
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
            // The offset is already changed by the time the Calendar event is posted on the next
            // line.
            MainNavigator.weekOffset--;
            MainNavigator.tabEvents.j(new Event(MainTab.Calendar));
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
            MainNavigator1.weekOffset++;
            MainNavigator1.tabEvents.j(new Event(MainTab.Calendar));
        }
        break;
      }
    }
  }
}
