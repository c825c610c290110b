/*
 * Activity-result callback that forwards a result's arrival to a ViewModel's resultEvents; tag
 * picks which ViewModel type the stored instance is cast to.
 */
package app.ui;

import androidx.lifecycle.ViewModel;

import app.common.DateFormatUtils;
import kotlin.Unit;
import intrinsics.KotlinIntrinsics;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultDispatcher implements ActivityResultCallback {
    public final ViewModel viewModel;
    public final int tag;

    public ResultDispatcher(ViewModel viewModel, int tag) {
        this.tag = tag;
        this.viewModel = viewModel;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Unit unit = Unit.INSTANCE;
        int tag = this.tag;
        ViewModel viewModel = this.viewModel;
        // Tag 0 needs a MainNavigator; any other tag needs a StateViewModel, else the cast throws
        // ClassCastException.
        switch (tag) {
            case 0:
                MainNavigator mainNavigator = (MainNavigator) viewModel;
                ActivityResult result = (ActivityResult) obj;
                KotlinIntrinsics.checkNotNullParameter(mainNavigator, "this$0");
                // Publishes Unit whatever the result code or data, so observers learn only that a
                // result came back.
                DateFormatUtils.publish(unit, mainNavigator.resultEvents);
                return;
            default:
                StateViewModel stateViewModel = (StateViewModel) viewModel;
                ActivityResult result2 = (ActivityResult) obj;
                KotlinIntrinsics.checkNotNullParameter(stateViewModel, "this$0");
                DateFormatUtils.publish(unit, stateViewModel.resultEvents);
                return;
        }
    }
}
