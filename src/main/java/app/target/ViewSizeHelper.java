/*
 * Finds the usable width and height of a View for image loading, taking the layout param size, or
 * else the measured size, minus padding. When neither is positive and the view is laid out with
 * WRAP_CONTENT, it uses the larger screen dimension instead. That value is computed once and kept
 * in a static shared by all instances.
 */
package app.target;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import app.view.PreDrawListener;

public final class ViewSizeHelper {
    public final View view;
    public final ArrayList callbacks;
    public PreDrawListener callback;
    /**
     * Larger of the default display's width and height; filled on the first WRAP_CONTENT fallback
     * and reused by every view.
     */
    public static Integer maxDisplaySize;

    public ViewSizeHelper(View view) {
        this.view = view;
        this.callbacks = new ArrayList();
    }

    public final int getWidth() {
        int horizontalPadding = this.view.getPaddingLeft() + this.view.getPaddingRight();
        // Stays 0 without LayoutParams, so resolution falls through to the measured width.
        int layoutParamSize = 0;
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        if (layoutParams != null) {
            layoutParamSize = layoutParams.width;
        }

        return this.resolveDimension(this.view.getWidth(), layoutParamSize, horizontalPadding);
    }

    public final int getHeight() {
        int verticalPadding = this.view.getPaddingTop() + this.view.getPaddingBottom();
        int layoutParamSize = 0;
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        if (layoutParams != null) {
            layoutParamSize = layoutParams.height;
        }

        return this.resolveDimension(this.view.getHeight(), layoutParamSize, verticalPadding);
    }

    /**
     * Prefers the params size over the measured size, each minus padding. Example: params 300 with
     * padding 20 gives 280; MATCH_PARENT (-1) with view width 500 and padding 20 gives -21, so the
     * view size wins with 480.
     */
    public final int resolveDimension(int viewSize, int paramsSize, int paddingSize) {
        int adjustedParamsSize = paramsSize - paddingSize;
        if (adjustedParamsSize > 0) {
            return adjustedParamsSize;
        } else {
            int adjustedViewSize = viewSize - paddingSize;
            if (adjustedViewSize > 0) {
                return adjustedViewSize;
            } else {
                // WRAP_CONTENT on a laid-out view falls back to the larger screen dimension
                if (!this.view.isLayoutRequested() && paramsSize == -2) {
                    if (Log.isLoggable("ViewTarget", 4)) {
                        Log.i("ViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this"
                                + " device's screen dimensions. If you want to load the original image and are ok with"
                                + " the corresponding memory cost and OOMs (depending on the input size), use"
                                + " override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set"
                                + " layout_width and layout_height to fixed dimension, or use .override() with"
                                + " fixed dimensions.");
                    }

                    Context context = this.view.getContext();
                    if (maxDisplaySize == null) {
                        WindowManager windowManager = (WindowManager) context.getSystemService("window");
                        com.bumptech.glide.c_2.f(windowManager);
                        Display display = windowManager.getDefaultDisplay();
                        Point displayBounds = new Point();
                        display.getSize(displayBounds);
                        // Taking the max of both axes gives the same value in either orientation,
                        // and nothing here ever resets it.
                        maxDisplaySize = Math.max(displayBounds.x, displayBounds.y);
                    }

                    return maxDisplaySize;
                }

                // Reached when no positive size exists and the fallback doesn't apply; for example
                // params 0, view width 0 and no padding give 0.
                return 0;
            }
        }
    }

}
