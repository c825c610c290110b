package app.ui;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

import app.common.DateFormatUtils;

/**
 * Told when an animation for the more screen has loaded; id 1 then posts the view model's second
 * event, the one no view posts directly (the More tab opens the help-us-translate screen on it).
 */
public final class CompositionListener implements LottieListener<LottieComposition> {
    public final StateViewModel viewModel;
    public final int id;

    public CompositionListener(StateViewModel viewModel, int id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (id == 1) {
            DateFormatUtils.postEvent(kotlin.Unit.INSTANCE, viewModel.mutableSecond);
        }
    }
}
