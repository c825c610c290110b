/*
 * Holds a toolbar, a list and a hint view for ListToolbarBinding. There are no listeners, so M
 * only clears dirtyFlags, and N turns false once M has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.R;

public final class ListHintBinding extends ListToolbarBinding {
    /**
     * Slots 1 to 3 hold toolbar, list and hint, and slot 0 (the RelativeLayout) has no id entry.
     * The 4 passed to P covers slots 0 through 3.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // non-zero while bindings are pending
    public long dirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.toolbar, 1);
        viewIndexMap.put(android.R.id.list, 2);
        viewIndexMap.put(R.id.hint, 3);
    }
    public ListHintBinding(View view) {
        this(view, androidx.databinding.e_2.P(view, 4, viewIndexMap));
    }

    private ListHintBinding(View view, Object[] objArr) {
        super(view, (TextView) objArr[3], (RecyclerView) objArr[2], (Toolbar) objArr[1]);
        ((RelativeLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void M() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean N() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
