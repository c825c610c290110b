/*
 * Target whose resource is dropped: when a resource arrives and its request reports complete, it
 * posts message 1 carrying itself to a shared main-thread Handler, and MainThreadCallback handles
 * it there. Size comes from BaseTarget, and placeholders are ignored.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.m_2;

import app.handler.MainThreadCallback;

import com.bumptech.glide.request.Request;

public final class PreloadTarget extends BaseTarget {
    public final m_2 requestManager;

    public PreloadTarget(m_2 requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public final void onLoadPlaceholder(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object resource) {
        Request request = this.getRequest();
        // Once the request has completed, post message 1 to the main thread for this target
        if (request != null && request.isComplete()) {
            // Goes through the Handler so handling runs on the main looper, whatever thread
            // delivered the resource.
            mainHandler.obtainMessage(1, this).sendToTarget();
        }

    }

    public static final Handler mainHandler;

    static {
        // A single static Handler serves every instance.
        mainHandler = new Handler(Looper.getMainLooper(), new MainThreadCallback(1));
    }

}
