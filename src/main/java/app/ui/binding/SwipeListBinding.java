/*
 * Holds a swipe-to-refresh list layout with no click handling. The constructor reads four views
 * through viewIdMap, gives them to the superclass and tags the root with this object. M() has
 * nothing to attach and only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytatro.R;

public final class SwipeListBinding extends RecyclerRefreshBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Index 0, the root CoordinatorLayout, is not mapped here but is still read by the
    // constructor.
    viewIdMap.put(R.id.swipeRefreshLayout, 1);
    viewIdMap.put(android.R.id.list, 2);
    viewIdMap.put(R.id.hint, 3);
  }

  public long mDirtyFlags = -1L;

  public SwipeListBinding(View _root) {
    // Four slots, indexes 0 to 3.
    this(_root, androidx.databinding.e_2.P(_root, 4, viewIdMap));
  }

  private SwipeListBinding(View _root, Object[] bindings) {
    super(_root, (TextView) bindings[3], (RecyclerView) bindings[2], (CoordinatorLayout) bindings[0],
        (SwipeRefreshLayout) bindings[1]);
    this.coordinatorLayout.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Sets a bit only so that N() reports true until the first M() clears it; M() never tests
        // which bit is set.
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
    // Clearing under the lock is the whole effect, and N() returns false afterwards.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
