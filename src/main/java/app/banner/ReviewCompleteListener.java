/*
 * Completion listener for z6 tasks with two modes set by the constructor. Activity mode, used
 * after a review request, launches the Play review flow with the task's ReviewInfo, but only if
 * the task passed i() and the activity is still reachable. The other mode forwards the task's
 * outcome to the object given to the second constructor: i(null), h with the result, or h with the
 * exception wrapped by l_2.t.
 */
package app.banner;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;

import gb.g_2;
import gb.h_2;

import java.lang.ref.WeakReference;

import xb.l_2;

import z6.d_2;
import z6.o_2;

public final class ReviewCompleteListener implements d_2 {
    public final int kind;
    public final Object target;

    public ReviewCompleteListener(Activity activity) {
        this.kind = 0;
        // Held weakly so a pending task does not keep a destroyed activity from being collected.
        this.target = new WeakReference<>(activity);
    }

    public ReviewCompleteListener(h_2 continuation) {
        this.kind = 1;
        this.target = continuation;
    }

    @Override
    public final void onComplete(z6.h_2 task) {
        switch (this.kind) {
            case 0:
                // Launch the review flow if the activity is still alive
                if (task.i()) {
                    ReviewInfo reviewInfo = (ReviewInfo) task.g();
                    Object referent = ((WeakReference) this.target).get();
                    // A collected activity means the review flow is dropped silently.
                    if (referent != null) {
                        Activity activity = (Activity) referent;
                        Context applicationContext = activity.getApplicationContext();
                        // Falls back to the activity itself when no application context is
                        // available.
                        if (applicationContext == null) {
                            applicationContext = activity;
                        }
                        new com.google.android.play.core.review.b_2(new z7.a_2(applicationContext)).a(activity, reviewInfo);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Resume the waiting continuation with the task's outcome
                Exception exception = task.f();
                if (exception == null) {
                    // This cast assumes the task is an o_2; with no exception, its d flag decides
                    // between i(null) and h with the task's result.
                    if (((o_2) task).d) {
                        ((g_2) this.target).i(null);
                    } else {
                        ((g_2) this.target).h(task.g());
                    }
                } else {
                    ((g_2) this.target).h(l_2.t(exception));
                    return;
                }
                return;
        }
    }
}
