// Stands in for the support library's FragmentActivity under its shrunk name b.e.a.f: the real
// androidx FragmentActivity; c() = getSupportFragmentManager.
package b.e.a;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class f extends FragmentActivity {
    public final FragmentManager c() {
        return getSupportFragmentManager();
    }
}
