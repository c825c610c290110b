// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// dp to pixels, and running a task on the main thread with a time limit (named form).
package cb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class AdUtils {
    private AdUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Runs the task on the main thread and gives its value, or fallback if it fails or is late. */
    public static Object runWithTimeout(FutureTask<?> task, long timeoutMillis, Object fallback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
        try {
            return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return fallback;
        }
    }
}
