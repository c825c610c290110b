package app.graphics;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import util.TimeZones;

/**
 * Scratch space cache that can be used when performing transient work. This prevents the need to
 * allocate new objects for each method call.
 * <p>
 * The kind passed to the constructor selects the object each thread gets.
 */
public final class ScratchThreadLocal extends ThreadLocal {
    public final int kind;

    public ScratchThreadLocal(int kind) {
        this.kind = kind;
    }

    /**
     * Called once per thread on its first get. Kind 0 gives a PathMeasure, 1 and 2 a new Path
     * each, 3 a float[4], 4 a Long zero, 5 a Random, and any other kind a date format.
     */
    @Override
    public final Object initialValue() {
        int i = this.kind;
        switch (i) {
            case 0:
                return new PathMeasure();
            case 1:
                Path path;

                switch (i) {
                    case 1:
                        path = new Path();
                        break;
                    default:
                        path = new Path();
                        break;
                }
                return path;
            // Kinds 1 and 2 are separate caches, so one thread can hold two distinct Paths at the
            // same time.
            case 2:
                Path tempPath;

                switch (i) {
                    case 1:
                        tempPath = new Path();
                        break;
                    default:
                        tempPath = new Path();
                        break;
                }

                return tempPath;
            case 3:
                // Holds two points for mapPoints input and output.
                return new float[4];
            case 4:
                return 0L;
            case 5:
                return new Random();
            default:
                // SimpleDateFormat is not thread-safe, so each thread gets its own copy. Locale.US
                // fixes English day and month names, and non-lenient parsing rejects out-of-range
                // fields.
                SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                f.setLenient(false);
                f.setTimeZone(TimeZones.GMT);
                return f;
        }
    }
}
