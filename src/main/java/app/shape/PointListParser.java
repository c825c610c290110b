/*
 * Reads lists of scaled points from JSON. parsePoints opens each inner array itself and then calls
 * parsePoint, which sees a number token and takes the first two numbers as x and y. The caller
 * then closes that inner array. parsePoint also accepts a whole array or an object when called on
 * its own.
 */
package app.shape;

import android.graphics.PointF;

import com.google.android.gms.internal.measurement.j3_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.json.ColorReaderInput;

/**
 * Reads a JSON array of points, each an array [x, y] (further numbers are skipped), an object
 * {"x": .., "y": ..}, or bare numbers, scaled by the given factor.
 */
public final class PointListParser {
    // Tokens as the reader numbers them.
    private static final int BEGIN_ARRAY = 1;
    private static final int BEGIN_OBJECT = 3;
    private static final int NUMBER = 7;

    private static final j3_2 XY_NAMES = j3_2.h("x", "y");

    private PointListParser() {
    }

    public static List<PointF> parsePoints(ColorReaderInput reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        // The loop ends at the first element that is not an array, normally the outer array's end.
        while (reader.peek() == BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    public static PointF parsePoint(ColorReaderInput reader, float scale) throws IOException {
        int token = reader.peek();
        // The reader is already inside an array here, so the caller closes it. For example, [3, 4,
        // 9] with scale 2 gives (6, 8), and the 9 is skipped.
        if (token == NUMBER) {
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return new PointF(x * scale, y * scale);
        }
        if (token == BEGIN_ARRAY) {
            reader.beginArray();
            float x = (float) reader.nextDouble();
            float y = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            return new PointF(x * scale, y * scale);
        }
        if (token == BEGIN_OBJECT) {
            // A missing key stays 0, so {"y": 5} with scale 2 gives (0, 10).
            float x = 0f;
            float y = 0f;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(XY_NAMES)) {
                    case 0:
                        x = (float) reader.nextDouble();
                        break;
                    case 1:
                        y = (float) reader.nextDouble();
                        break;
                    // Any other name is dropped together with its value.
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new PointF(x * scale, y * scale);
        }
        // Any other start token, such as a string or null, is rejected.
        throw new IllegalArgumentException("Unknown point starts with " + token);
    }
}
