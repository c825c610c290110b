package app.widget;

import androidx.appcompat.app.ActionBar;

/**
 * The screen's action bar as the activities set it up: wraps the support action bar.
 */
public class AppBar {
    public final ActionBar actionBar;

    public AppBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Makes the home button clickable. */
    public void setUpToolbar() {
        actionBar.setHomeButtonEnabled(true);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void show() {
        actionBar.show();
    }
}
