package activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the activity's default CreationExtras to a lazily created view model. The index only
 * tells the call sites apart.
 */
public final class ActivityExtrasProducer implements Function0<CreationExtras> {
    public final ComponentActivity activity;
    public final int index;

    public ActivityExtrasProducer(ComponentActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public CreationExtras invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
