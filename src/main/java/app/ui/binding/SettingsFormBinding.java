/*
 * Binds a settings form of twelve view slots to BaseBinding and routes four listener ids into the
 * ListViewModel read from viewModel. The constructor creates ClickListeners with ids 1 to 4 and
 * sets bit 2. M clears the flags under the lock and, when that bit was set, puts the listeners on
 * the button and the three dropdowns. onObservableChanged turns ids 1 to 4 into a new Event
 * wrapping kotlin.Unit, set on _error, _sync, _count or _empty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.cytatro.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings2.Event;
import app.ui.ListViewModel;
import app.ui.callback.ClickHandler;
import app.ui.callback.ClickListener;

public final class SettingsFormBinding extends BaseBinding implements ClickHandler {
    /**
     * Slots 5 to 11 are keyed by id. Slots 0 to 4 (the RelativeLayout, three dropdowns and the
     * Button) are not, and the 12 passed to P is one past slot 11.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // non-zero while bindings are pending
    public long dirtyFlags = -1L;
    static {
        viewIndexMap.put(R.id.toolbar, 5);
        viewIndexMap.put(R.id.textInputLayout1, 6);
        viewIndexMap.put(R.id.edit1, 7);
        viewIndexMap.put(R.id.edit2, 8);
        viewIndexMap.put(R.id.textInputLayout3, 9);
        viewIndexMap.put(R.id.textInputLayout4, 10);
        viewIndexMap.put(R.id.textInputLayout5, 11);
    }
    public SettingsFormBinding(View view) {
        this(view, androidx.databinding.e_2.P(view, 12, viewIndexMap));
    }

    private SettingsFormBinding(View view, Object[] objArr) {
        // Slot order for BaseBinding is: Button slot 4, the two text inputs slots 7 and 8, the
        // dropdowns slots 1 to 3, the TextInputLayouts slots 6, 9, 10 and 11, and the Toolbar slot
        // 5. A wrong type in any slot throws ClassCastException.
        super(view, (Button) objArr[4],  (TextInputEditText) objArr[7],  (TextInputEditText) objArr[8],  (MaterialAutoCompleteTextView) objArr[1],  (MaterialAutoCompleteTextView) objArr[2], (MaterialAutoCompleteTextView) objArr[3], (TextInputLayout) objArr[6], (TextInputLayout) objArr[9], (TextInputLayout) objArr[10], (TextInputLayout) objArr[11],  (Toolbar) objArr[5]);
        this.button.setTag(null);
        this.firstDropdown.setTag(null);
        this.secondDropdown.setTag(null);
        this.thirdDropdown.setTag(null);
        ((RelativeLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Ids are not created in order. mClickListener carries 4 and M puts it on the button,
        // matching case 4 (_empty). pClickListener, qClickListener and rClickListener carry 1, 2
        // and 3 and go on the first, second and third dropdown, matching _error, _sync and _count.
        this.pClickListener = new ClickListener(this, 1);
        this.mClickListener = new ClickListener(this, 4);
        this.qClickListener = new ClickListener(this, 2);
        this.rClickListener = new ClickListener(this, 3);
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
            this.button.setOnClickListener(this.mClickListener);
            this.firstDropdown.setOnClickListener(this.pClickListener);
            this.secondDropdown.setOnClickListener(this.qClickListener);
            this.thirdDropdown.setOnClickListener(this.rClickListener);
        }
    }
    public final ClickListener mClickListener;
    public final ClickListener pClickListener;
    public final ClickListener qClickListener;
    public final ClickListener rClickListener;
    @Override
    public final boolean N() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
    @Override
    public final void onObservableChanged(int i) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 1:
                ListViewModel viewModel = this.viewModel;
                // Each case does nothing while viewModel is null, and ids other than 1 to 4 hit
                // default.
                if (viewModel != null) {
                    viewModel._error.setValue(new Event<>(unit));
                    return;
                }
                return;
            case 2:
                ListViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2._sync.setValue(new Event<>(unit));
                    return;
                }
                return;
            case 3:
                ListViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModel3._count.setValue(new Event<>(unit));
                    return;
                }
                return;
            case 4:
                ListViewModel viewModel4 = this.viewModel;
                if (viewModel4 != null) {
                    viewModel4._empty.setValue(new Event<>(unit));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
