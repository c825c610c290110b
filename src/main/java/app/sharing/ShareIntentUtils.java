package app.sharing;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Share-intent helpers.
 */
public final class ShareIntentUtils {
    private ShareIntentUtils() {
    }

    /**
     * Puts the shared streams into the intent's clip data as well (the first item also carries the
     * intent's text and HTML text) and grants the receiver read access to them, as ShareCompat
     * does for a share intent with streams.
     */
    public static void copyStreamsToClipData(Intent intent, ArrayList streams) {
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        String htmlText = intent.getStringExtra(Intent.EXTRA_HTML_TEXT);
        ClipData clipData = new ClipData(null, new String[]{intent.getType()},
                new ClipData.Item(text, htmlText, null, (Uri) streams.get(0)));
        for (int i = 1; i < streams.size(); i++) {
            clipData.addItem(new ClipData.Item(null, null, null, (Uri) streams.get(i)));
        }
        intent.setClipData(clipData);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
