/*
 * Binds a sync settings screen in which nine clickable views route to one handler. The constructor
 * gathers seventeen views through viewIdMap, passes nine to the superclass, keeps seven more as
 * mboundView fields and creates ClickListeners with ids 1 to 9. Dirty bit 0x2 makes M() attach
 * them. A click with id 3 starts an asset load, and every other id posts a Unit event to one of
 * StateViewModel's numbered fields. A null viewModel turns any click into a no-op.
 */
package app.ui.binding;

import app.ui.CompositionListener;
import app.ui.StateViewModel;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytatro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.callback.ClickHandler;
import app.callback.ClickListener;

public final class SyncSettingsBinding extends SyncSettingsBindingBase implements ClickHandler {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Indexes 10 to 16 are mapped here; indexes 0 to 9 (the ScrollView root, button, textView and
    // the seven mboundView fields) are not, though the constructor reads them all.
    viewIdMap.put(R.id.goProContainer, 10);
    viewIdMap.put(R.id.subsNoticeContainer, 11);
    viewIdMap.put(R.id.enableSyncContainer, 12);
    viewIdMap.put(R.id.card, 13);
    viewIdMap.put(R.id.textEmail, 14);
    viewIdMap.put(R.id.textLastSync, 15);
    viewIdMap.put(R.id.progressSync, 16);
  }

  public long mDirtyFlags = -1L;

  public final TextView mboundView1;

  public final TextView mboundView2;

  public final TextView mboundView3;

  public final ImageButton mboundView5;

  public final TextView mboundView6;

  public final TextView mboundView7;

  public final TextView mboundView9;

  public final ClickListener emailListener;

  public final ClickListener containerListener;

  public final ClickListener backListener;

  public final ClickListener lastSyncListener;

  public final ClickListener syncNowListener;

  public final ClickListener buttonListener;

  public final ClickListener signInListener;

  public final ClickListener signOutListener;

  public final ClickListener statusListener;

  public SyncSettingsBinding(View _root) {
    // Seventeen slots, indexes 0 to 16.
    this(_root, androidx.databinding.e_2.P(_root, 17, viewIdMap));
  }

  private SyncSettingsBinding(View _root, Object[] bindings) {
    super(_root, (MaterialButton) bindings[4], (MaterialCardView) bindings[13],
        (LinearLayout) bindings[12], (LinearLayout) bindings[10],
        (MaterialProgressBar) bindings[16], (LinearLayout) bindings[11], (TextView) bindings[8],
        (TextView) bindings[14], (TextView) bindings[15]);
    this.button.setTag(null);
    ((ScrollView) bindings[0]).setTag(null);
    // Indexes 1, 2, 3, 5, 6, 7 and 9 are not superclass arguments, so they are kept here; index 4
    // is button and index 8 is textView.
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (ImageButton) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.textView.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    // The id, not the listener's name, decides behavior. Per M() and onClickCallback, mboundView1
    // uses id 1 for mutableSixth, mboundView2 id 2 for mutableEighth, mboundView3 id 3 for the
    // asset load, button id 4 for mutableFourth, mboundView5 id 5 for mutableFirst, mboundView6 id
    // 6 for mutableSeventh, mboundView7 id 7 for mutableFifth, and mboundView9 id 9 for
    // mutableThird.
    emailListener = new ClickListener(this, 7);
    containerListener = new ClickListener(this, 8);
    backListener = new ClickListener(this, 5);
    lastSyncListener = new ClickListener(this, 6);
    syncNowListener = new ClickListener(this, 3);
    buttonListener = new ClickListener(this, 4);
    signInListener = new ClickListener(this, 1);
    signOutListener = new ClickListener(this, 2);
    statusListener = new ClickListener(this, 9);
    synchronized(this) {
        // 0x2 is the only bit M() tests, so it is what attaches all nine listeners.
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
    // Flags are copied and cleared under the lock, then all nine listeners are set in one pass if
    // bit 0x2 was seen.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(buttonListener);
            this.mboundView1.setOnClickListener(signInListener);
            this.mboundView2.setOnClickListener(signOutListener);
            this.mboundView3.setOnClickListener(syncNowListener);
            this.mboundView5.setOnClickListener(backListener);
            this.mboundView6.setOnClickListener(lastSyncListener);
            this.mboundView7.setOnClickListener(emailListener);
            this.mboundView9.setOnClickListener(statusListener);
            this.textView.setOnClickListener(containerListener);
        }
  }

  @Override
  public final void onClickCallback(int sourceId) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        StateViewModel StateViewModel = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull = false;

        StateViewModelJavaLangObjectNull = (StateViewModel) != (null);
        if (StateViewModelJavaLangObjectNull) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, StateViewModel.mutableSixth);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        StateViewModel StateViewModel1 = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull1 = false;

        StateViewModelJavaLangObjectNull1 = (StateViewModel1) != (null);
        if (StateViewModelJavaLangObjectNull1) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, StateViewModel1.mutableEighth);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        StateViewModel StateViewModel2 = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull2 = false;

        StateViewModelJavaLangObjectNull2 = (StateViewModel2) != (null);
        if (StateViewModelJavaLangObjectNull2) {
            // load the asset and hand the result to the view model's listener
            Context context = StateViewModel2.context;
            q2.w_2 task = q2.i_2.b(context, "data1.json");
            // A new CompositionListener, given this view model and the number 1, is registered on
            // the returned task on every tap.
            task.a(new CompositionListener(StateViewModel2, 1));
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        StateViewModel StateViewModel3 = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull3 = false;

        StateViewModelJavaLangObjectNull3 = (StateViewModel3) != (null);
        if (StateViewModelJavaLangObjectNull3) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, StateViewModel3.mutableFourth);
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        StateViewModel StateViewModel4 = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull4 = false;

        StateViewModelJavaLangObjectNull4 = (StateViewModel4) != (null);
        if (StateViewModelJavaLangObjectNull4) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, StateViewModel4.mutableFirst);
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        StateViewModel StateViewModel5 = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull5 = false;

        StateViewModelJavaLangObjectNull5 = (StateViewModel5) != (null);
        if (StateViewModelJavaLangObjectNull5) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, StateViewModel5.mutableSeventh);
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        StateViewModel StateViewModel6 = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull6 = false;

        StateViewModelJavaLangObjectNull6 = (StateViewModel6) != (null);
        if (StateViewModelJavaLangObjectNull6) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, StateViewModel6.mutableFifth);
        }
        break;
      }
      case 8: {
        // localize variables for thread safety
        StateViewModel StateViewModel7 = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull7 = false;

        // Id 8 belongs to textView, yet it posts mutableNinth. Keep this pairing if either one
        // is renamed.
        StateViewModelJavaLangObjectNull7 = (StateViewModel7) != (null);
        if (StateViewModelJavaLangObjectNull7) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, StateViewModel7.mutableNinth);
        }
        break;
      }
      case 9: {
        // localize variables for thread safety
        StateViewModel StateViewModel8 = this.viewModel;
        // StateViewModel != null
        boolean StateViewModelJavaLangObjectNull8 = false;

        StateViewModelJavaLangObjectNull8 = (StateViewModel8) != (null);
        if (StateViewModelJavaLangObjectNull8) {
            app.common.DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, StateViewModel8.mutableThird);
        }
        break;
      }
      default:
        break;
    }
  }
}
