/*
 * Takes the root, toolbar and animation view out of the bindings array by slot and hands the last
 * two to the base constructor. Its rebind pass only resets the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.cytatro.R;

/**
 * Binds activity_send_reminder_preview. The layout has no expressions, so a rebind only clears
 * the dirty flags.
 */
public class SendReminderBindingImpl extends SendReminderBinding {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Slots 1 and 2 must match the indices the constructor casts: bindings[1] to Toolbar and
        // bindings[2] to the animation view.
        VIEWS_WITH_IDS.put(R.id.toolbar, 1);
        VIEWS_WITH_IDS.put(R.id.lottieView1, 2);
    }

    public long mDirtyFlags = -1L;

    public SendReminderBindingImpl(View root) {
        this(root, androidx.databinding.e_2.P(root, 3, VIEWS_WITH_IDS));
    }

    private SendReminderBindingImpl(View root, Object[] bindings) {
        super(root, (LottieAnimationView) bindings[2], (Toolbar) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // M clears the flags without testing any bit, so the value 2 only marks the binding as
            // pending.
            mDirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void M() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean N() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
