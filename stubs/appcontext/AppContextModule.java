// Stands in for dagger.hilt.android.internal.modules.ApplicationContextModule: holds the application context.
package appcontext;

import android.content.Context;

public final class AppContextModule {
    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}
