/*
 * Binds a layout with a toolbar over a RecyclerView and no click handling. The constructor reads
 * three views through viewIdMap, passes two to ToolbarListBinding and tags the root with this
 * object, and M() only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.R;

public final class ToolbarRecyclerBinding extends ToolbarListBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.toolbar, 1);
    viewIdMap.put(R.id.recyclerView1, 2);
  }

  public long mDirtyFlags = -1L;

  public ToolbarRecyclerBinding(View _root) {
    // Three slots; index 0, the root RelativeLayout, is not in viewIdMap but is read below.
    this(_root, androidx.databinding.e_2.P(_root, 3, viewIdMap));
  }

  private ToolbarRecyclerBinding(View _root, Object[] bindings) {
    super(_root, (RecyclerView) bindings[2], (Toolbar) bindings[1]);
    ((RelativeLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Any nonzero value keeps N() true until M() zeroes it, because M() never checks
        // individual bits.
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
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
