package app.ui;

import intrinsics.KotlinIntrinsics;
import discounts.DiscountSource;
import tasks.GmsTask;
import tasks.OnCompleteListener;

/**
 * Reacts only to a successful task by loading the discount source. A failed task is dropped: no
 * retry and no error is reported.
 */
public final class TaskCompleteListener implements OnCompleteListener {
    public final DiscountSource source;
    public final MainNavigator navigator;

    public TaskCompleteListener(DiscountSource discountSource, MainNavigator mainNavigator) {
        this.source = discountSource;
        this.navigator = mainNavigator;
    }

    @Override
    public final void onComplete(GmsTask gmsTask) {
        DiscountSource discountSource = this.source;
        KotlinIntrinsics.checkNotNullParameter(discountSource, "$this_apply");
        MainNavigator mainNavigator = this.navigator;
        KotlinIntrinsics.checkNotNullParameter(mainNavigator, "this$0");
        KotlinIntrinsics.checkNotNullParameter(gmsTask, "task");
        if (gmsTask.isSuccessful()) {
            discountSource.load().addListener(new DecorViewListener(mainNavigator, 3));
        }
    }
}
