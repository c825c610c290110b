// Stand-in for Glide's video thumbnail query (package-private in the library) under a shrunk
// name: marks a thumbnail fetch of a video from the media store.
package i3;

import android.content.ContentResolver;

public final class StreamOpener {
    public final ContentResolver resolver;

    public StreamOpener(ContentResolver resolver) {
        this.resolver = resolver;
    }
}
