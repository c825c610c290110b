/*
 * Gives a load target one fixed width and height, both Integer.MIN_VALUE, checked once in the
 * constructor, and answers every size query with them at once. The lifecycle, failure and cleared
 * hooks are final no-ops, and the request is a plain field behind the getter and setter.
 * onResourceReady and onLoadPlaceholder are left to subclasses.
 */
package app.target;

import app.io.Preconditions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

public abstract class BaseTarget implements SizedTarget {
    public final int width;
    public final int height;
    /**
     * Written by setRequest; PreloadTarget reads it back to test whether the load has completed.
     */
    public Request request;

    public BaseTarget() {
        // The check is fed the constants themselves, and its failure message names positive sizes
        // or Target#SIZE_ORIGINAL as the accepted inputs.
        if (!Preconditions.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + Integer.MIN_VALUE + " and height: "
                    + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void j() {
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    /**
     * Answers at once with the fixed size, through the receiver's SizeReadyCallback side.
     */
    @Override
    public final void getSize(SizeReceiver receiver) {
        ((SizeReadyCallback) receiver).onSizeReady(width, height);
    }

    /**
     * Nothing to remove, because getSize answers at once and never keeps the receiver.
     */
    @Override
    public final void removeCallback(SizeReceiver cb) {
    }
}
