// Stand-in for Glide's image thumbnail query (package-private in the library) under a shrunk
// name: marks a thumbnail fetch of an image from the media store.
package i3;

import android.content.ContentResolver;

public final class FdOpener {
    public final ContentResolver resolver;

    public FdOpener(ContentResolver resolver) {
        this.resolver = resolver;
    }
}
