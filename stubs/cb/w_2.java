// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// the user engagement manager: device facts gathered at init and the activities seen since.
package cb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class w_2 {
    public static w_2 l;

    public Context a;
    public int c;
    public final Set<String> d = new HashSet<>();
    public final List<za.d_2> e_3 = new ArrayList<>();
    public final List<za.d_2> f = new ArrayList<>();
    public String g;
    public boolean h;
    public volatile long i;
    public final List<String> j = new ArrayList<>();
    public final Application.ActivityLifecycleCallbacks k = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (j) {
                j.add(activity.getClass().getName());
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
