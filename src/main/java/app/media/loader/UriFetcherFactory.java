package app.media.loader;

import android.net.Uri;

/**
 * Makes the fetcher that reads one local Uri.
 */
public interface UriFetcherFactory {
    com.bumptech.glide.load.data.e_2 createFetcher(Uri uri);
}
