// Stand-in for an accessibility view command under a shrunk name (androidx.core's
// AccessibilityViewCommand as the material library calls it): a performs the command on a view.
package g0;

import android.view.View;

public interface q {
    boolean a(View view);
}
