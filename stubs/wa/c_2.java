// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// an ad renderer: shows one ad creative in a view and reports its events.
package wa;

import android.view.View;

public abstract class c_2 {
    protected e listener;

    /** Sets who hears the renderer's events. */
    public void c(e listener) {
        this.listener = listener;
    }

    protected void emit(int kind) {
        e l = listener;
        if (l != null) {
            l.onEvent(new d_2(kind));
        }
    }

    public abstract View getView();

    public abstract void start();

    /** The user dismissed the ad. */
    public abstract void dismiss();

    /** Releases the renderer once its activity is paused. */
    public abstract void b();

    /** Releases the renderer for good. */
    public abstract void a();
}
