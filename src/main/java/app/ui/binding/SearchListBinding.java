/*
 * Binds a list screen with an auto-complete field, a filter container, a hint, a list and a
 * toolbar to a DayListViewModel, so that a tap on the auto-complete field hands mutableFilterEvent
 * a new Event holding kotlin.Unit. The constructor casts the views, clears the tags of the
 * auto-complete field and the root, builds one ClickListener with id 1 and sets dirty bit 0x2,
 * which M acts on to attach that listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;
import callback.ClickListener;
import com.cytatro.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import app.settings2.Event;
import app.ui.DayListViewModel;

public final class SearchListBinding extends SearchListBaseBinding implements ClickHandler {

    // Maps view ids to their index in the bound views array
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();

        // Indexes 2 to 6 follow the root at 0 and the auto-complete field at 1; android.R.id.list
        // is the platform list id and lands at 5, which is cast to the RecyclerView.
        VIEWS_WITH_IDS.put(R.id.toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.filterContainer, 3);
        VIEWS_WITH_IDS.put(R.id.textInputLayout1, 4);
        VIEWS_WITH_IDS.put(android.R.id.list, 5);
        VIEWS_WITH_IDS.put(R.id.hint, 6);
    }

    public final ClickListener mCallback1;

    public long mDirtyFlags = -1L;

    /**
     * sourceId is not checked because the single listener built with id 1 is the only one
     * attached; a null view model turns the tap into a no-op.
     */
    @Override
    public final void onClick(int sourceId) {
        DayListViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {

            Event value = new Event(kotlin.Unit.INSTANCE);

            viewModel.mutableFilterEvent.j(value);
        }
    }

    public SearchListBinding(View root) {
        // Size 7 covers indexes 0 to 6.
        this(root, androidx.databinding.e_2.P(root, 7, VIEWS_WITH_IDS));
    }

    private SearchListBinding(View root, Object[] bindings) {

        super(root,
                ((MaterialAutoCompleteTextView) bindings[1]),
                ((FrameLayout) bindings[3]),
                ((TextView) bindings[6]),
                ((RecyclerView) bindings[5]),
                ((TextInputLayout) bindings[4]),
                ((Toolbar) bindings[2])

        );

        this.autoCompleteView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback1 = new ClickListener(this, 1);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void M() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.autoCompleteView.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final boolean N() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
