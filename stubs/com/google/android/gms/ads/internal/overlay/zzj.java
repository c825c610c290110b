// Stand-in for an internal of Google Mobile Ads (play-services-ads, shrunk name kept), which this build does not serve:
// puts a background drawable made by a background task on the overlay's window.
package com.google.android.gms.ads.internal.overlay;

import android.graphics.drawable.Drawable;

import app.overlay.BackgroundBlurTask;

public final class zzj implements Runnable {
    private final BackgroundBlurTask task;
    private final Drawable drawable;

    public zzj(BackgroundBlurTask task, Drawable drawable) {
        this.task = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        task.overlay.y.getWindow().setBackgroundDrawable(drawable);
    }
}
