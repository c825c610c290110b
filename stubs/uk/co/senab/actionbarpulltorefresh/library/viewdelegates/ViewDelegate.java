// Stand-in for ActionBar-PullToRefresh's ViewDelegate interface (uk.co.senab.actionbarpulltorefresh),
// which no registry here serves: a view delegate tells whether its view is scrolled to the top, so a
// pull may start.
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

public interface ViewDelegate {

    /** Whether a pull may start on view at the touch point (x, y). */
    boolean isReadyForPull(View view, float x, float y);
}
