// Stand-in for Glide's ThumbFetcher builders under a shrunk name: create hands on to the real
// ThumbFetcher for an image (FdOpener) or a video (StreamOpener) thumbnail.
package i3;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;


public final class UriFetchers {
    private UriFetchers() {
    }

    public static ThumbFetcher create(Context context, Uri uri, Object query) {
        if (query instanceof StreamOpener) {
            return ThumbFetcher.buildVideoFetcher(context, uri);
        }
        return ThumbFetcher.buildImageFetcher(context, uri);
    }
}
