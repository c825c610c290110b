package app.target;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * A target that shows the loaded drawable in an image view; Glide's image view target does the
 * work.
 */
public class ImageViewTarget extends DrawableImageViewTarget {
    public ImageViewTarget(ImageView view) {
        super(view);
    }
}
