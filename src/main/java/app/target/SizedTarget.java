/*
 * Contract for a load target: it reports its size to a SizeReceiver, holds its Request, and takes
 * placeholder, failure, resource and cleared callbacks on top of j_2.
 */
package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.j_2;

import com.bumptech.glide.request.Request;

public interface SizedTarget extends j_2 {
    void getSize(SizeReceiver size);

    void removeCallback(SizeReceiver cb);

    void setRequest(Request request);

    Request getRequest();

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(Object resource);

    void onLoadCleared(Drawable placeholder);

    void onLoadPlaceholder(Drawable placeholder);
}
