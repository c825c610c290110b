package app.common;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.settings.BaseHiltActivity;

/**
 * Injects a settings screen as soon as its context is available, before onCreate runs. The id
 * only tells the registering variants apart.
 */
public final class ContextListener implements OnContextAvailableListener {
    public final BaseHiltActivity activity;
    public final int id;

    public ContextListener(BaseHiltActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
