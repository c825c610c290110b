// Stands in for the activity library's edge-to-edge implementation interface (shrunk name u_2):
// a = setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark).
package androidx.activity;

import android.view.View;
import android.view.Window;

public interface u_2 {
    void a(h0 statusBarStyle, h0 navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark);
}
