/*
 * Binds a mute banner layout with two clickable images, close and pager. The constructor gathers
 * twelve views through viewIdMap, passes ten to the superclass, keeps the root FrameLayout as
 * main, tags the root with this object and makes ClickListeners with ids 1 and 2. Dirty bit 0x2
 * lets the first M() attach them. A click posts a Unit value through DateFormatUtils.postEvent to
 * one of two fields of the reminder view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.cytatro.R;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.ui.ReminderViewModel;

public final class MuteBannerBinding extends NumberPickerSetup implements ClickHandler {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Indexes 3 to 11 are mapped here. Indexes 0 (root FrameLayout), 1 (closeImage) and 2
    // (pagerImage) are not, though the constructor reads them.
    viewIdMap.put(R.id.shadow, 3);
    viewIdMap.put(R.id.mainView, 4);
    viewIdMap.put(R.id.linearLayout, 5);
    viewIdMap.put(R.id.anchor, 6);
    viewIdMap.put(R.id.muteCard, 7);
    viewIdMap.put(R.id.text1, 8);
    viewIdMap.put(R.id.summaryText, 9);
    viewIdMap.put(R.id.mutePagerText, 10);
    viewIdMap.put(R.id.mutePager, 11);
  }

  public long mDirtyFlags = -1L;

  public final FrameLayout main;

  public final ClickListener pagerListener;

  public final ClickListener closeListener;

  public MuteBannerBinding(View _root) {
    // Twelve slots, indexes 0 to 11.
    this(_root, androidx.databinding.e_2.P(_root, 12, viewIdMap));
  }

  private MuteBannerBinding(View _root, Object[] bindings) {
    super(_root, (View) bindings[6], (ImageView) bindings[1], (LinearLayout) bindings[5],
        (ScrollView) bindings[4], (ImageView) bindings[2], (CardView) bindings[7],
        (ViewPager) bindings[11], (TextView) bindings[10], (View) bindings[3],
        (TextView) bindings[9]);
    this.closeImage.setTag(null);
    // The root is not among the superclass arguments, so it is stored here as main.
    this.main = (FrameLayout) bindings[0];
    this.main.setTag(null);
    this.pagerImage.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    // M() pairs id 2 with pagerImage and id 1 with closeImage, and onClickCallback's cases use the
    // same numbers.
    pagerListener = new ClickListener(this, 2);
    closeListener = new ClickListener(this, 1);
    synchronized(this) {
        // 0x2 is the only bit M() checks; without it neither image would get a listener.
        mDirtyFlags = 0x2L;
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeImage.setOnClickListener(closeListener);
            this.pagerImage.setOnClickListener(pagerListener);
        }
  }

  @Override
  public final void onClickCallback(int sourceId) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        ReminderViewModel ReminderViewModel = this.reminderViewModel;
        // ReminderViewModel != null
        boolean ReminderViewModelJavaLangObjectNull = false;

        ReminderViewModelJavaLangObjectNull = (ReminderViewModel) != (null);
        if (ReminderViewModelJavaLangObjectNull) {
            // Both cases pass the same kotlin.Unit.INSTANCE value. Only the target differs: close goes to
            // mutableError, whose observer closes the screen.
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, ReminderViewModel.mutableError);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        ReminderViewModel ReminderViewModel1 = this.reminderViewModel;
        // ReminderViewModel != null
        boolean ReminderViewModelJavaLangObjectNull1 = false;

        ReminderViewModelJavaLangObjectNull1 = (ReminderViewModel1) != (null);
        if (ReminderViewModelJavaLangObjectNull1) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, ReminderViewModel1.mutableLoading);
        }
        break;
      }
    }
  }
}
