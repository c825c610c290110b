/*
 * Holds the Lottie animation view, the toolbar and the SyncStateViewModel for LottieButtonBinding,
 * which reads viewModel on each button press.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.auth.SyncStateViewModel;
import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieToolbarBindingBase extends androidx.databinding.e_2 {

    public final LottieAnimationView lottieView;
    public final Toolbar toolbar;

    /**
     * Null until assigned; presses are ignored until then.
     */
    public SyncStateViewModel viewModel;

    public LottieToolbarBindingBase(View root, LottieAnimationView lottieView, Toolbar toolbar) {

        super(0, root, null);
        this.lottieView = lottieView;
        this.toolbar = toolbar;

    }

}
