/*
 * Binds a form of three text inputs, a scroll view, a text view, a toolbar and one action button
 * to a SupportViewModel. The constructor casts the bound views into EditFormBindingBase, builds
 * one ClickListener with id 1 and sets dirty bit 0x2, and M then attaches that listener to
 * actionButton. A press of the button hands the view model's mutableLoading field a new Event
 * holding kotlin.Unit, but only once a view model has been set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import callback.ClickHandler;
import callback.ClickListener;
import com.cytatro.R;
import com.google.android.material.textfield.TextInputEditText;
import app.settings2.Event;
import app.settings.SupportViewModel;

public final class EditFormBinding extends EditFormBindingBase implements ClickHandler {

    // Maps view ids to their index in the bound views array
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();

        VIEWS_WITH_IDS.put(R.id.toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.scrollView, 3);
        VIEWS_WITH_IDS.put(R.id.edit1, 4);
        VIEWS_WITH_IDS.put(R.id.edit2, 5);
        VIEWS_WITH_IDS.put(R.id.edit3, 6);
        VIEWS_WITH_IDS.put(R.id.text1, 7);
    }

    public final ClickListener mCallback1;

    public long mDirtyFlags = -1L;

    /**
     * sourceId is not checked because only one listener is built; every click does the same work,
     * and while viewModel is still null it does nothing.
     */
    @Override
    public final void onClick(int sourceId) {
        SupportViewModel viewModel = this.viewModel;

        if ((viewModel) != (null)) {

            Event value = new Event(kotlin.Unit.INSTANCE);

            viewModel.mutableLoading.j(value);
        }
    }

    public EditFormBinding(View root) {
        // Size 8 covers indexes 0 to 7: the root and the button at 0 and 1, and the six id-mapped
        // views at 2 to 7.
        this(root, androidx.databinding.e_2.P(root, 8, VIEWS_WITH_IDS));
    }

    private EditFormBinding(View root, Object[] bindings) {

        super(root,
                ((Button) bindings[1]),
                ((TextInputEditText) bindings[4]),
                ((TextInputEditText) bindings[5]),
                ((TextInputEditText) bindings[6]),
                ((ScrollView) bindings[3]),
                ((TextView) bindings[7]),
                ((Toolbar) bindings[2])

        );

        ((RelativeLayout) bindings[0]).setTag(null);
        actionButton.setTag(null);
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
        // Bit 0x2 comes from the constructor, so the button gets its listener on the first pass,
        // and passes that find the bit cleared leave it alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback1);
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
