/*
 * Wires the discount screen's button to a one-shot toggle event. The constructor reads the six
 * views by slot, builds a ClickListener with source id 1 and marks bit 2 dirty. The first M pass
 * takes the flags and attaches that listener to btn1. A click then calls onObservableChanged,
 * which posts Unit to the view model's mutableToggle if a model is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatro.R;

import app.common.DateFormatUtils;
import app.settings.StateViewModel;
import app.ui.callback.ClickHandler;
import app.ui.callback.ClickListener;

/**
 * Binds the discount offer screen (activity_sub_discount): its picture, three texts and the action
 * button, whose click posts to the view model's toggle.
 */
public final class SubDiscountBinding extends androidx.databinding.e_2 implements ClickHandler {
    /**
     * Maps each view id to the bindings slot, 1 to 6, that the constructor casts it from.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // non-zero while bindings are pending
    public long dirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.linear1, 1);
        viewIndexMap.put(R.id.image1, 2);
        viewIndexMap.put(R.id.text1, 3);
        viewIndexMap.put(R.id.text2, 4);
        viewIndexMap.put(R.id.text3, 5);
        viewIndexMap.put(R.id.btn1, 6);
    }

    public final LinearLayout linear1;
    public final ImageView image1;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final Button btn1;
    public final ClickListener clickListener;
    public StateViewModel viewModel;

    public SubDiscountBinding(View view) {
        // 7 is one more than the highest slot read (6).
        this(view, androidx.databinding.e_2.P(view, 7, viewIndexMap));
    }

    private SubDiscountBinding(View view, Object[] objArr) {
        super(0, view, null);
        ((FrameLayout) objArr[0]).setTag(null);
        this.linear1 = (LinearLayout) objArr[1];
        this.image1 = (ImageView) objArr[2];
        this.text1 = (TextView) objArr[3];
        this.text2 = (TextView) objArr[4];
        this.text3 = (TextView) objArr[5];
        this.btn1 = (Button) objArr[6];
        view.setTag(R.id.dataBinding, this);
        // onObservableChanged ignores its argument, so the id 1 only labels this listener.
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        Q();
    }

    /**
     * Only stores the model and marks nothing dirty. A click reads the field when it happens, so a
     * model set later still takes effect.
     */
    public final void setViewModel(StateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void M() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((j & 2) != 0) {
            this.btn1.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean N() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void onObservableChanged(int i) {
        StateViewModel vm = viewModel;
        if (vm != null) {
            DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, vm.mutableToggle);
        }
    }
}
