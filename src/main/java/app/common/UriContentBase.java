package app.common;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content committed by a keyboard, below API 25: the content Uri, its description and the
 * optional link Uri, plus the two ints the caller passes along with them.
 */
public final class UriContentBase {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int first;
    public final int second;

    public UriContentBase(Uri contentUri, ClipDescription description, Uri linkUri, int first, int second) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.first = first;
        this.second = second;
    }
}
