/*
 * Binds a layout of a toolbar, a Lottie animation view and one button to a SyncStateViewModel. The
 * constructor casts the bound views and keeps the button in its own field, because the base class
 * has none for it. It then builds one ClickListener with id 1 and sets dirty bit 0x2 so that M
 * attaches the listener to the button. A press sets the view model's statusState to a new Event
 * holding kotlin.Unit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.auth.SyncStateViewModel;
import callback.ClickHandler;
import callback.ClickListener;
import com.airbnb.lottie.LottieAnimationView;
import com.cytatro.R;
import app.settings2.Event;

public final class LottieButtonBinding extends LottieToolbarBindingBase implements ClickHandler {

    // Maps view ids to their index in the bound views array
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();

        VIEWS_WITH_IDS.put(R.id.toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.lottieView1, 3);
    }

    public final ClickListener mCallback1;

    public final Button button;

    public long mDirtyFlags = -1L;

    /**
     * sourceId is not checked since only one listener exists. Unlike the other bindings, this
     * calls setValue on statusState, and a null view model makes the click a no-op.
     */
    @Override
    public final void onClick(int sourceId) {
        SyncStateViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {

            Event value = new Event(kotlin.Unit.INSTANCE);

            viewModel.statusState.setValue(value);
        }
    }

    public LottieButtonBinding(View root) {
        // Size 4 covers the root at 0, the button at 1, the toolbar at 2 and the Lottie view at 3.
        this(root, androidx.databinding.e_2.P(root, 4, VIEWS_WITH_IDS));
    }

    private LottieButtonBinding(View root, Object[] bindings) {

        super(root,
                ((LottieAnimationView) bindings[3]),
                ((Toolbar) bindings[2])

        );

        ((LinearLayout) bindings[0]).setTag(null);
        this.button = ((Button) bindings[1]);
        this.button.setTag(null);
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
            this.button.setOnClickListener(mCallback1);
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
