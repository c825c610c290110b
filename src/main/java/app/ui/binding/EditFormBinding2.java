/*
 * Binds an edit form layout whose only behavior is a button click. The constructor pulls eight
 * views into an array through viewIdMap, passes them to AbstractFormBinding, tags the root with
 * this object and creates one ClickListener with id 1. Dirty bit 0x2 makes the first M() attach
 * that listener to the button. A click posts a Unit event to the view model's
 * mutableSubscriptions.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cytatro.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.callback.ClickHandler;
import app.callback.ClickListener;
import app.settings.SubscriptionViewModel;
import app.settings2.Event;

public final class EditFormBinding2 extends AbstractFormBinding implements ClickHandler {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Indexes 0 (root) and 1 (button) are absent here but are still read by the constructor; edit3
    // at index 6 becomes the autoCompleteText field.
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.edit1, 3);
    viewIdMap.put(R.id.edit2, 4);
    viewIdMap.put(R.id.textInputLayout3, 5);
    viewIdMap.put(R.id.edit3, 6);
    viewIdMap.put(R.id.text1, 7);
  }

  public long mDirtyFlags = -1L;

  public final ClickListener clickListener;

  public EditFormBinding2(View _root) {
    // Eight slots cover indexes 0 to 7.
    this(_root, androidx.databinding.e_2.P(_root, 8, viewIdMap));
  }

  private EditFormBinding2(View _root, Object[] bindings) {
    super(_root, (Button) bindings[1], (TextInputEditText) bindings[3],
        (TextInputEditText) bindings[4], (MaterialAutoCompleteTextView) bindings[6],
        (TextView) bindings[7], (TextInputLayout) bindings[5], (Toolbar) bindings[2]);
    this.button.setTag(null);
    ((RelativeLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    clickListener = new ClickListener(this, 1);
    synchronized(this) {
        // 0x2 is the only bit M() tests, so this value is what gets the button its listener.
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
    // Flags are copied and zeroed under the lock before the button is touched.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(clickListener);
        }
  }

  @Override
  public final void onClickCallback(int sourceId) {
    // localize variables for thread safety
    SubscriptionViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.mutableSubscriptions.setValue(new Event(kotlin.Unit.INSTANCE));
    }
  }
}
