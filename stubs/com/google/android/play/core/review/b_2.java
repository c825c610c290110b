// Stand-in for Play review's ReviewManager implementation (plain stand-in): a is the review
// service connection; a(activity, info) launches the review flow, which with no Play Store
// review UI completes at once, as the real flow does when no review is shown.
package com.google.android.play.core.review;

import android.app.Activity;

public final class b_2 {
    public final z7.a_2 a;

    public b_2(z7.a_2 service) {
        this.a = service;
    }

    public z6.o_2 a(Activity activity, ReviewInfo reviewInfo) {
        z6.o_2 task = new z6.o_2();
        task.b(null);
        return task;
    }
}
