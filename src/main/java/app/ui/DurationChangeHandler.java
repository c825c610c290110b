/*
 * Picker callback for an hour field: turns the old-to-new hour change into a millisecond shift on
 * the activity's time, then refreshes its views.
 */
package app.ui;

import kotlin.Unit;
import functions.ValueCallback;
import intrinsics.KotlinIntrinsics;
import com.cytatro.ux.BZDetailsActivity;

public final class DurationChangeHandler implements ValueCallback {
    public final BZDetailsActivity activity;
    public final boolean skipCheck;

    public DurationChangeHandler(BZDetailsActivity bZDetailsActivity, boolean skipCheck) {
        this.activity = bZDetailsActivity;
        this.skipCheck = skipCheck;
    }

    @Override
    public final Object invoke(Object obj) {
        PickerValue pickerValue = (PickerValue) obj;
        BZDetailsActivity bZDetailsActivity = this.activity;
        KotlinIntrinsics.checkNotNullParameter(bZDetailsActivity, "this$0");
        KotlinIntrinsics.checkNotNullParameter(pickerValue, "<destruct>");
        int fromHour = pickerValue.oldVal;
        int toHour = pickerValue.newVal;
        // 12 next to 1 counts as 0 so the step across noon/midnight is one hour
        int start = fromHour == 12 && toHour == 1 ? 0 : fromHour;
        int end = toHour == 12 && fromHour == 1 ? 0 : toHour;
        // From 3 to 7 adds 4 × 3,600,000 = 14,400,000 ms; from 12 to 1 adds one hour and from 1 to
        // 12 subtracts one.
        bZDetailsActivity.getTimeWrapper().addMillis((end - start) * 3600000L);
        // The flag passed is true only when one side is 12 and skipCheck is false.
        bZDetailsActivity.updateViews(!this.skipCheck && (fromHour == 12 || toHour == 12));
        return Unit.INSTANCE;
    }
}
