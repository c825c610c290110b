package app.widget;

import androidx.appcompat.app.ActionBar;

/**
 * The support action bar under a shrunk name (see g5.c_2), with N setting the title. of wraps
 * the activity's support action bar, or gives null when it has none.
 */
public class c_2 extends g5.c_2 {
    public c_2(ActionBar actionBar) {
        super(actionBar);
    }

    public static c_2 of(ActionBar actionBar) {
        return actionBar == null ? null : new c_2(actionBar);
    }

    public void N(CharSequence title) {
        actionBar.setTitle(title);
    }
}
