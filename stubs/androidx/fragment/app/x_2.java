// Stands in for androidx.fragment.app.FragmentActivity under its shrunk name x_2. It sits on the
// stand-in for ComponentActivity (androidx.activity.n_2), itself a real AppCompatActivity, so the
// real FragmentActivity does the work; p() = getSupportFragmentManager, t = setSupportActionBar.
package androidx.fragment.app;

public abstract class x_2 extends androidx.activity.n_2 {
    public x_2() {
        super();
    }

    public x_2(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final FragmentManager p() {
        return getSupportFragmentManager();
    }

    /** setSupportActionBar */
    public final void t(androidx.appcompat.widget.Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
