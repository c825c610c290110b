// Stand-in for Play Core's queued service request, part of the plain Play review stand-in.
// Kind 0 runs the request it carries; kind 2 is the review request itself, which fails its task
// source: no Play Store review service is rebuilt.
package a8;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.model.ReviewErrorCode;

public final class h_2 implements Runnable {
    public final Object a;
    public final z6.i_2 b;
    public final Object c;
    public final int d;

    public h_2(Object owner, z6.i_2 source, Object request, int kind) {
        this.a = owner;
        this.b = source;
        this.c = request;
        this.d = kind;
    }

    @Override
    public void run() {
        if (d == 0) {
            ((Runnable) c).run();
        } else {
            b.c(new ReviewException(ReviewErrorCode.PLAY_STORE_NOT_FOUND));
        }
    }
}
