// Stands in for a shrunk androidx.core view helper (f0) that hangs a listener on a view: the
// listener is attached for each of the view listener roles it implements.
package f0;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class ViewListeners {
    private ViewListeners() {
    }

    public static void attachListener(View view, Object listener) {
        if (listener instanceof OnApplyWindowInsetsListener) {
            ViewCompat.setOnApplyWindowInsetsListener(view, (OnApplyWindowInsetsListener) listener);
        }
        if (listener instanceof View.OnLayoutChangeListener) {
            view.addOnLayoutChangeListener((View.OnLayoutChangeListener) listener);
        }
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            view.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
        }
    }
}
