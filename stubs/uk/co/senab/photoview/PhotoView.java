// Stands in for PhotoView (uk.co.senab.photoview, the pinch-to-zoom image view library), which no
// registry here serves: a plain ImageView without the zoom gestures.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
