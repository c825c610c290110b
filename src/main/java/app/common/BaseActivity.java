package app.common;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import actionbar.ActionBarHelper;

/**
 * Base of the app's screens: an AppCompat activity (through the ComponentActivity stand-in that
 * gives the view-model members their shrunk names) with the toolbar helpers the screens use.
 */
public abstract class BaseActivity extends androidx.activity.n_2 {

    /** Uses the toolbar as this screen's action bar. */
    public final void t(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar, or null when the screen has none. */
    public final g5.c_2 s() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar != null ? new g5.c_2(actionBar) : null;
    }

    /** The settings the screens change on the action bar, or null when the screen has none. */
    public final ActionBarHelper getSupportActionBarHelper() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar != null ? new ActionBarHelper(actionBar) : null;
    }
}
