// Stands in for Hilt's ActivityComponentManager under its shrunk name b_2: the real manager
// (hilt-android 2.50) does the work; b() = generatedComponent, c() = its saved-state handle holder.
package dagger.hilt.android.internal.managers;

import android.app.Activity;

public class b_2 extends ActivityComponentManager {
    public b_2(Activity activity) {
        super(activity);
    }

    public final Object b() {
        return generatedComponent();
    }

    public final i_2 c() {
        return new i_2(getSavedStateHandleHolder(), activity);
    }
}
