package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytatro.R;
import com.cytatro.ui.gcal.GCalImportViewModel;

/**
 * Binds the calendar import screen (activity_gcal_import): its toolbar, the pull-to-refresh
 * spinner around the event list, and the hint shown instead of an empty list. The views are
 * driven from the activity, so nothing is bound from the model.
 */
public final class ActivityGcalImportBinding extends androidx.databinding.e_2 {
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // non-zero while bindings are pending
    public long dirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.toolbar, 1);
        viewIndexMap.put(R.id.swipeRefreshLayout, 2);
        // The list uses the platform id android.R.id.list, not an app id.
        viewIndexMap.put(android.R.id.list, 3);
        viewIndexMap.put(R.id.hint, 4);
    }

    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView list;
    public final TextView hint;
    public GCalImportViewModel model;

    public ActivityGcalImportBinding(View view) {
        // 5 is one more than the highest slot read (4).
        this(view, androidx.databinding.e_2.P(view, 5, viewIndexMap));
    }

    private ActivityGcalImportBinding(View view, Object[] objArr) {
        super(0, view, null);
        ((LinearLayout) objArr[0]).setTag(null);
        this.toolbar = (Toolbar) objArr[1];
        this.swipeRefreshLayout = (SwipeRefreshLayout) objArr[2];
        this.list = (RecyclerView) objArr[3];
        this.hint = (TextView) objArr[4];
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
