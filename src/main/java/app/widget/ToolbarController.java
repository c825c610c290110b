package app.widget;

import androidx.appcompat.app.ActionBar;

/**
 * The main screen's action bar as the tabs drive it: setTitle shows the current tab's title.
 */
public class ToolbarController extends AppBar {
    public ToolbarController(ActionBar actionBar) {
        super(actionBar);
    }

    public static ToolbarController of(ActionBar actionBar) {
        return actionBar == null ? null : new ToolbarController(actionBar);
    }

    public void setTitle(int titleId) {
        actionBar.setTitle(titleId);
    }
}
