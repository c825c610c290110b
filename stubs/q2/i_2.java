// Stand-in for Lottie's LottieCompositionFactory under a shrunk name: b loads an animation from
// the app's assets through the real factory.
package q2;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

public final class i_2 {
    private i_2() {
    }

    public static w_2 b(Context context, String fileName) {
        return new w_2(LottieCompositionFactory.fromAsset(context, fileName));
    }
}
