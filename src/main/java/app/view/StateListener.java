package app.view;

/**
 * Told when a view's state, its flags or its scale change.
 */
public interface StateListener {
    void onStateChanged(int state);

    void onFlagsChanged(int flags);

    void onScaleChanged(int scaleX, float scaleY);
}
