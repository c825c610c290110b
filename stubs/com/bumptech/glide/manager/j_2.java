// Stands in for Glide's manager.LifecycleListener under its shrunk name j_2 (b = onStart,
// j = onStop), the lifecycle part of the app's own image targets (app.target.SizedTarget).
package com.bumptech.glide.manager;

public interface j_2 {
    void b();

    void j();

    void onDestroy();
}
