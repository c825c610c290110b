package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;
import app.settings2.Event;

/**
 * Turns horizontal flings into next and previous events on the month view model. Distances are in
 * MotionEvent pixel coordinates and velocity in pixels per second.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MonthListViewModel owner;

    public SwipeGestureListener(MonthListViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // Either event can be null. Such a fling is not consumed.
        if (start == null) {
            return false;
        } else if (end == null) {
            return false;
        }

        float startX;
        float endX;
        try {
            // Mostly vertical movements are not treated as a swipe
            if (Math.abs(start.getY() - end.getY()) > (float) 250) {
                return false;
            }

            startX = start.getX();
            endX = end.getX();
        } catch (Exception e) {
            return false;
        }

        float deltaX = startX - endX;
        Unit unit = Unit.INSTANCE;
        MonthListViewModel owner = this.owner;
        try {
            // A swipe needs over 120 pixels of travel and over 200 pixels per second horizontally.
            // Moving right to left posts a month offset of +1 (next), and moving left to right -1
            // (previous).
            if (deltaX > (float) 120 && Math.abs(velocityX) > 200.0F) {
                owner.navigation.setValue(new Event(1));
                return true;
            }

            if (end.getX() - start.getX() > (float) 120 && Math.abs(velocityX) > 200.0F) {
                owner.navigation.setValue(new Event(-1));
                return true;
            }
        } catch (Exception e) {
            // Treated as no fling
        }

        return false;
    }
}
