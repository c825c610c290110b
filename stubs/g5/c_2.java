// Stand-in for AppCompat's ActionBar (androidx.appcompat.app.ActionBar) under a shrunk name,
// handing on to the real action bar: K makes home clickable, I shows home as up, J hides the title.
package g5;

import androidx.appcompat.app.ActionBar;

public class c_2 extends app.widget.AppBar {
    public c_2(ActionBar actionBar) {
        super(actionBar);
    }

    public void K() {
        setUpToolbar();
    }

    public void I(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void J() {
        actionBar.setDisplayShowTitleEnabled(false);
    }
}
