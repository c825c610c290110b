// Stand-in for Play Core's internal logger (not public in the review library): a is the tag
// prefixed to each message; messages go to the "PlayCore" log.
package e3;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

public final class a_2 {
    public final String a;

    public a_2(String tag) {
        this.a = tag;
    }

    public void a(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", b(a, format, args));
        }
    }

    public static String b(String tag, String format, Object[] args) {
        String message = format;
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                message = format + " [" + Arrays.toString(args) + "]";
            }
        }
        return tag + " : " + message;
    }
}
