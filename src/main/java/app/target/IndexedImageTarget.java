/*
 * An ImageViewTarget that also carries an integer index, fixed when it is built.
 */
package app.target;

import android.widget.ImageView;

public final class IndexedImageTarget extends ImageViewTarget {
    public final int index;

    public IndexedImageTarget(ImageView view, int index) {
        super(view);
        this.index = index;
    }
}
