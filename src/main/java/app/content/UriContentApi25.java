package app.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content committed by a keyboard, on API 25 and above: the platform InputContentInfo holds the
 * content Uri, its description and the optional link Uri.
 */
public final class UriContentApi25 {
    public final InputContentInfo info;

    public UriContentApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
