/*
 * Stores the preview screen's animation view and toolbar in final fields for a subclass binding,
 * with a view model field that stays unset until a caller assigns it.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.auth.SendReminderPreviewViewModel;
import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of activity_send_reminder_preview: the toolbar and the preview animation.
 */
public abstract class SendReminderBinding extends androidx.databinding.e_2 {
    public final LottieAnimationView lottieView;
    public final Toolbar toolbar;
    public SendReminderPreviewViewModel mViewModel;

    public SendReminderBinding(View root, LottieAnimationView lottieView, Toolbar toolbar) {
        super(0, root, null);
        this.lottieView = lottieView;
        this.toolbar = toolbar;
    }
}
