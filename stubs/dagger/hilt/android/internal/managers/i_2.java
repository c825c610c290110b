// Stands in for Hilt's SavedStateHandleHolder under its shrunk name i_2: wraps the real holder
// of the activity. a() answers isInvalid; when the holder has no creation extras yet it is given
// the activity's default ones, which the caller then keeps in field a.
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class i_2 {
    public final SavedStateHandleHolder holder;
    public final Activity activity;
    public CreationExtras a;

    public i_2(SavedStateHandleHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    public final boolean a() {
        boolean invalid = holder.isInvalid();
        if (invalid && activity instanceof ComponentActivity) {
            holder.setExtras(((ComponentActivity) activity).getDefaultViewModelCreationExtras());
        }
        return invalid;
    }
}
