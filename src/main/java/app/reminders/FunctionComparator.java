/*
 * Adapts a ReminderComparator into a java.util.Comparator. compare passes both items to the
 * wrapped function and unboxes its Number result to an int. Every branch of compare makes the same
 * call, so the order depends only on the wrapped comparator's own mode.
 */
package app.reminders;

import java.util.Comparator;

import functions.DialogHost;
import intrinsics.KotlinIntrinsics;

public final class FunctionComparator implements Comparator {
    public final int mode;
    public final DialogHost function;

    public FunctionComparator(ReminderComparator comparator, int type) {
        this.mode = type;
        this.function = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int mode = this.mode;
        DialogHost function = this.function;
        int result;
        switch (mode) {
            case 0:
                KotlinIntrinsics.checkNotNullParameter(function, "$tmp0");
                // Throws ClassCastException if the function returns anything but a Number.
                result = ((Number) function.invoke(obj, obj2)).intValue();
                break;
            case 1:
                KotlinIntrinsics.checkNotNullParameter(function, "$tmp0");
                result = ((Number) function.invoke(obj, obj2)).intValue();
                break;
            case 2:
                KotlinIntrinsics.checkNotNullParameter(function, "$tmp0");
                result = ((Number) function.invoke(obj, obj2)).intValue();
                break;
            default:
                KotlinIntrinsics.checkNotNullParameter(function, "$tmp0");
                result = ((Number) function.invoke(obj, obj2)).intValue();
                break;
        }
        return result;
    }
}
