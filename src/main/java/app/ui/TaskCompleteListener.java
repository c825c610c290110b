/*
 * Completion callback that, when i() on the finished task returns true, calls load on the
 * DiscountSource and passes k a DecorViewListener bound to the navigator with index 3.
 */
package app.ui;

import intrinsics.KotlinIntrinsics;
import app.config.DiscountSource;
import z6.d_2;
import z6.h_2;

public final class TaskCompleteListener implements d_2 {
    public final DiscountSource source;
    public final MainNavigator navigator;

    public TaskCompleteListener(DiscountSource discountSource, MainNavigator mainNavigator) {
        this.source = discountSource;
        this.navigator = mainNavigator;
    }

    @Override
    public final void onComplete(h_2 gmsTask) {
        DiscountSource discountSource = this.source;
        KotlinIntrinsics.checkNotNullParameter(discountSource, "$this_apply");
        MainNavigator mainNavigator = this.navigator;
        KotlinIntrinsics.checkNotNullParameter(mainNavigator, "this$0");
        KotlinIntrinsics.checkNotNullParameter(gmsTask, "task");
        // When i() returns false nothing is loaded and the callback ends without any other effect.
        if (gmsTask.i()) {
            discountSource.load().k(new DecorViewListener(mainNavigator, 3));
        }
    }
}
