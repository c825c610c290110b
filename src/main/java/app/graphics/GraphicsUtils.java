/*
 * Path trimming, display density, matrix scale and quiet closing. trimPath and getMatrixScale work
 * in per-thread scratch objects from the four ScratchThreadLocal fields, so repeated calls on one
 * thread reuse the same PathMeasure, Paths and float array. getDensity keeps its result in a
 * public static field, with -1 meaning "not read yet".
 */
package app.graphics;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

/**
 * Graphics utility methods and constants.
 */
public abstract class GraphicsUtils {

    /**
     * Trims the path to the part between the start and end fractions of its length,
     * shifted by the rotation fraction.
     */
    public static void trimPath(Path path, float startValue, float endValue, float rotationValue) {
        PathMeasure pathMeasure = (PathMeasure) pathMeasures.get();
        Path segmentPath = (Path) segmentPaths.get();
        Path tempPath = (Path) tempPaths.get();

        pathMeasure.setPath(path, false);

        float length = pathMeasure.getLength();
        if (startValue == 1f && endValue == 0f) {
            com.bumptech.glide.c_2.j();
            return;
        }

        // A path shorter than 1 unit, or a window whose end minus start is within 0.01 of 1 (such
        // as 0 to 1), is left unchanged.
        if (length < 1f || Math.abs(endValue - startValue - 1f) < 0.01) {
            com.bumptech.glide.c_2.j();
            return;
        }

        // Example with length 100, start 0.8, end 0.9, rotation 0.15: the window is 80 to 90,
        // shifted to 95 to 105. Only one end passes the length, so the segment 95 to 100 is taken
        // below, and 0 to 5 is then appended.
        float start = startValue * length;
        float end = endValue * length;
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);
        float offset = rotationValue * length;
        newStart += offset;
        newEnd += offset;

        if (newStart >= length && newEnd >= length) {
            newStart = PointUtils.floorMod(newStart, length);
            newEnd = PointUtils.floorMod(newEnd, length);
        }
        if (newStart < 0) {
            newStart = PointUtils.floorMod(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = PointUtils.floorMod(newEnd, length);
        }

        if (newStart == newEnd) {
            path.reset();
            com.bumptech.glide.c_2.j();
            return;
        }
        // If, after wrapping, the start is 90 and the end is 20, the start becomes -10. getSegment
        // pins it and takes 0 to 20, and the else-if branch adds 90 to 100.
        if (newStart >= newEnd) {
            newStart -= length;
        }

        segmentPath.reset();
        pathMeasure.getSegment(newStart, newEnd, segmentPath, true);

        if (newEnd > length) {
            tempPath.reset();
            pathMeasure.getSegment(0f, newEnd % length, tempPath, true);
            segmentPath.addPath(tempPath);
        } else if (newStart < 0) {
            tempPath.reset();
            pathMeasure.getSegment(newStart + length, length, tempPath, true);
            segmentPath.addPath(tempPath);
        }

        path.set(segmentPath);
        com.bumptech.glide.c_2.j();
    }

    /**
     * A null closable is ignored. RuntimeExceptions from close are rethrown, and checked
     * exceptions are dropped.
     */
    public static void closeQuietly(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    // Gets the density of the Android device.
    public static float cachedDensity = -1f;

    public static float getDensity() {
        if (cachedDensity == -1f) {
            cachedDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        return cachedDensity;
    }

    /**
     * Maps a 45-degree vector of length 1 and returns its mapped length; translation cancels out
     * because both points move together. A uniform scale of 2 gives 2. A scale of 2 on x and 1 on
     * y gives about 1.58, from the square root of 2 + 0.5.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] unitVector = (float[]) floatBuffers.get();
        unitVector[0] = 0f; // Point 1x
        unitVector[1] = 0f; // Point 1y
        unitVector[2] = HALF_SQRT2; // Point 2x; 45degree, pointing down right.
        unitVector[3] = HALF_SQRT2; // Point 2y; 45degree, pointing down right.
        matrix.mapPoints(unitVector);
        float distance = (float) Math.hypot(unitVector[2] - unitVector[0], unitVector[3] - unitVector[1]);
        return distance;
    }

    public static final float HALF_SQRT2 = (float) (Math.sqrt(2d) / 2d);

    /**
     * Kinds 0 to 3 give each thread a PathMeasure, two distinct Paths and a four-element float
     * array.
     */
    public static final ScratchThreadLocal pathMeasures = new ScratchThreadLocal(0);
    public static final ScratchThreadLocal segmentPaths = new ScratchThreadLocal(1);
    public static final ScratchThreadLocal tempPaths = new ScratchThreadLocal(2);
    public static final ScratchThreadLocal floatBuffers = new ScratchThreadLocal(3);

}
