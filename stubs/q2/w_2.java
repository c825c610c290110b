// Stand-in for Lottie's LottieTask under a shrunk name, handing on to the real task: a adds a
// listener told the loaded composition.
package q2;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;

public final class w_2 {
    public final LottieTask<LottieComposition> task;

    public w_2(LottieTask<LottieComposition> task) {
        this.task = task;
    }

    public w_2 a(LottieListener<LottieComposition> listener) {
        task.addListener(listener);
        return this;
    }
}
