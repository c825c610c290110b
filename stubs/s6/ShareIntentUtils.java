// Stand-in for Glide's MediaStoreUtil under a shrunk name, handing on to the real one.
package s6;

import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class ShareIntentUtils {
    private ShareIntentUtils() {
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri);
    }
}
