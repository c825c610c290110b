// Stands in for Lottie's LottieCompositionFactory.fromAsset under the name the code gives it:
// loads an animation from the app's assets into Lottie's cache, through the real factory.
package assets;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

public final class JsonAssetLoader {
    private JsonAssetLoader() {
    }

    /** Starts loading the asset fileName, cached under cacheKey; the task tells the result. */
    public static LottieTask<LottieComposition> loadAsset(Context context, String fileName, String cacheKey) {
        return LottieCompositionFactory.fromAsset(context, fileName, cacheKey);
    }
}
