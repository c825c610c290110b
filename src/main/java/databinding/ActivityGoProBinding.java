/*
 * Binds the go-pro layout's tab strip, pager and purchase button to typed fields and sends
 * purchase clicks to the view model. The constructor fills the fields from the slot array and
 * marks bit 2 dirty. The first M run then attaches clickListener. onObservableChanged reads
 * viewModel only when it is called, so setViewModel may come before or after binding.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cytatro.R;
import com.cytatro.ui.SlidingTabLayout;

import app.ui.callback.ClickHandler;
import app.ui.callback.ClickListener;
import gopro.GoProViewModel;

/**
 * Binds the go-pro screen (activity_go_pro): the feature tabs, their pager and the purchase
 * button, whose click goes to the view model.
 */
public final class ActivityGoProBinding extends androidx.databinding.e_2 implements ClickHandler {
    /**
     * Maps each view id to the array slot the constructor reads it from; slot 0 is the root
     * LinearLayout.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // non-zero while bindings are pending
    public long dirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.slidingTabs, 1);
        viewIndexMap.put(R.id.viewPager, 2);
        viewIndexMap.put(R.id.btn1, 3);
    }

    public final SlidingTabLayout slidingTabs;
    public final ViewPager viewPager;
    public final Button purchaseButton;
    public final ClickListener clickListener;
    public GoProViewModel viewModel;

    public ActivityGoProBinding(View view) {
        // 4 is one more than the highest slot read (3).
        this(view, androidx.databinding.e_2.P(view, 4, viewIndexMap));
    }

    private ActivityGoProBinding(View view, Object[] objArr) {
        super(0, view, null);
        ((LinearLayout) objArr[0]).setTag(null);
        this.slidingTabs = (SlidingTabLayout) objArr[1];
        this.viewPager = (ViewPager) objArr[2];
        this.purchaseButton = (Button) objArr[3];
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 means the click listener is not attached yet; M attaches it and clears every
            // flag.
            this.dirtyFlags = 2L;
        }
        Q();
    }

    /**
     * Marks nothing dirty, since no bound view reads the model.
     */
    public final void setViewModel(GoProViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void M() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only true on the first run after construction, so the listener is set once.
        if ((j & 2) != 0) {
            this.purchaseButton.setOnClickListener(this.clickListener);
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
        // The argument is ignored; while no view model is set, the click is dropped.
        GoProViewModel vm = viewModel;
        if (vm != null) {
            vm.purchaseClick();
        }
    }
}
