package app.callback;

/**
 * Receives the clicks of a binding's views, told apart by the source id each listener was built
 * with.
 */
public interface ClickHandler {
    void onClickCallback(int sourceId);
}
