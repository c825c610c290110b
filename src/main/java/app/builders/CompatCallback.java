package app.builders;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to one piece of received content: the platform ContentInfo behind it and its source,
 * clip and flags.
 */
public interface CompatCallback {
    ContentInfo getContentInfo();

    int getSource2();

    ClipData getClip2();

    int getFlags2();
}
