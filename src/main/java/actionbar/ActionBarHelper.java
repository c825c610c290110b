package actionbar;

import androidx.appcompat.app.ActionBar;

/**
 * The few action bar settings the settings screens change, applied to the activity's support
 * action bar.
 */
public final class ActionBarHelper {
    public final ActionBar actionBar;

    public ActionBarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public final void hideTitle() {
        actionBar.setDisplayShowTitleEnabled(false);
    }

    public final void setHomeUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
}
