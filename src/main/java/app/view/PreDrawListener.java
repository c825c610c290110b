package app.view;

import android.view.ViewTreeObserver;

/**
 * A pre-draw listener that a view size helper registers while it waits for layout.
 */
public interface PreDrawListener extends ViewTreeObserver.OnPreDrawListener {
}
