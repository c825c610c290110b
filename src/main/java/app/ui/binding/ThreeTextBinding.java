/*
 * Binds three clickable text views to an OptionsViewModel: each click passes kotlin.Unit and one
 * source to DateFormatUtils.notifySource, with remindBeforeSource for the first view, repeatSource
 * for the second and endSource for the third. The constructor clears the view tags, builds
 * listeners with ids 1 to 3 and sets dirty bit 0x2. M attaches the listeners by field while that
 * bit is set, and N reports whether any bits are pending.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.ClickHandler;
import callback.ClickListener;
import com.cytatro.R;
import app.common.DateFormatUtils;
import app.ui.dialogs.OptionsViewModel;

public final class ThreeTextBinding extends ThreeTextBindingBase implements ClickHandler {

    public final ClickListener mCallback1;

    public final ClickListener mCallback2;

    public final ClickListener mCallback3;

    public long mDirtyFlags = -1L;

    /**
     * Each case reads this.viewModel on its own and skips the call while it is null, and ids other
     * than 1 to 3 fall to default. Example: a tap on secondTextView fires mCallback2, so case 2
     * sends repeatSource.
     */
    @Override
    public final void onClick(int sourceId) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        switch (sourceId) {
            case 1: {
                OptionsViewModel viewModel = this.viewModel;

                if ((viewModel) != (null)) {

                    DateFormatUtils.notifySource(unit, viewModel.remindBeforeSource);
                }
                break;

            }
            case 2: {
                OptionsViewModel viewModel1 = this.viewModel;

                if ((viewModel1) != (null)) {

                    DateFormatUtils.notifySource(unit, viewModel1.repeatSource);
                }
                break;

            }
            case 3: {
                OptionsViewModel viewModel2 = this.viewModel;

                if ((viewModel2) != (null)) {

                    DateFormatUtils.notifySource(unit, viewModel2.endSource);
                }
                break;

            }
            default:
                break;
        }
    }

    public ThreeTextBinding(View root) {
        // No id map is passed and no id-mapped view is cast; the size 4 matches the root at 0 and
        // the three text views at 1 to 3.
        this(root, androidx.databinding.e_2.P(root, 4, null));
    }

    private ThreeTextBinding(View root, Object[] bindings) {

        super(root,
                ((TextView) bindings[1]),
                ((TextView) bindings[2]),
                ((TextView) bindings[3])
        );

        ((LinearLayout) bindings[0]).setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        this.thirdTextView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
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
            this.firstTextView.setOnClickListener(mCallback1);
            this.secondTextView.setOnClickListener(mCallback2);
            this.thirdTextView.setOnClickListener(mCallback3);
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
