package app.calendar;

import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shakes a view sideways a few times and leaves it where it was, to point at a field that needs
 * input. The reach is a fraction of the view's own width.
 */
public class ShakeAnimation extends TranslateAnimation {
    public ShakeAnimation() {
        this(0.05f);
    }

    public ShakeAnimation(float reach) {
        super(RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, reach, RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f);
        setDuration(500L);
        setInterpolator(new CycleInterpolator(4f));
    }
}
