/*
 * Binds a form with two text inputs, a swipe-refresh container and a submit button to
 * SwipeFormBinding, and keeps the outer FrameLayout in its own field. The constructor creates a
 * single ClickListener with id 1 and sets bit 2, so M attaches it to submitButton when it consumes
 * that bit. onObservableChanged ignores its argument; when a SyncAuthViewModel is present, it sets
 * resultEvent to a new Event wrapping kotlin.Unit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytatro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.auth.SyncAuthViewModel;
import app.settings2.Event;
import app.ui.callback.ClickHandler;
import app.ui.callback.ClickListener;

public final class SwipeEditBinding extends SwipeFormBinding implements ClickHandler {
    /**
     * Slots 2 to 7 are keyed by id. Slot 0 (the FrameLayout) and slot 1 (the Button) are not, and
     * 8 is one past slot 7.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // non-zero while bindings are pending
    public long dirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.toolbar, 2);
        viewIndexMap.put(R.id.swipeRefreshLayout, 3);
        viewIndexMap.put(R.id.edit1, 4);
        viewIndexMap.put(R.id.textInputLayout1, 5);
        viewIndexMap.put(R.id.edit2, 6);
        viewIndexMap.put(R.id.text3, 7);
    }
    public SwipeEditBinding(View view) {
        this(view, androidx.databinding.e_2.P(view, 8, viewIndexMap));
    }

    private SwipeEditBinding(View view, Object[] objArr) {
        // edit1 (slot 4) becomes firstInput, edit2 (slot 6) secondInput, text3 (slot 7)
        // messageText and textInputLayout1 (slot 5) inputLayout.
        super(view, (Button) objArr[1],  (TextInputEditText) objArr[4],  (TextInputEditText) objArr[6],  (SwipeRefreshLayout) objArr[3],   (TextView) objArr[7],  (TextInputLayout) objArr[5],  (Toolbar) objArr[2]);
        this.submitButton.setTag(null);
        this.frame = (FrameLayout) objArr[0];
        this.frame.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void M() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((j & 2) != 0) {
            this.submitButton.setOnClickListener(this.clickListener);
        }
    }
    public final FrameLayout frame;
    public final ClickListener clickListener;
    @Override
    public final boolean N() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
    @Override
    public final void onObservableChanged(int i) {
        SyncAuthViewModel vm = viewModel;
        // Since the id is not checked, every value of i leads to the same update.
        if (vm != null) vm.resultEvent.setValue(new Event<>(kotlin.Unit.INSTANCE));
    }
}
