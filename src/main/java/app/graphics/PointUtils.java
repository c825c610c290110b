package app.graphics;

import android.graphics.PointF;

/**
 * Point and float helpers for the shape and path code.
 */
public final class PointUtils {
    private PointUtils() {
    }

    public static PointF add(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    /**
     * Modulo whose result has the sign of the divisor, e.g. floorMod(110, 100) is 10 and
     * floorMod(-10, 100) is 90.
     */
    public static float floorMod(float x, float y) {
        return x - y * (float) Math.floor(x / y);
    }
}
