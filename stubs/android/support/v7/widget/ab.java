// Stands in for the support library's CardView under its shrunk name android.support.v7.widget.ab,
// the base of the app's ad and notice cards: the real androidx CardView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class ab extends CardView {
    public ab(Context context) {
        super(context);
    }

    public ab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
