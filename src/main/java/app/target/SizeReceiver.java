package app.target;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * What a target hands its size to once it is known (Glide's size callback).
 */
public interface SizeReceiver extends SizeReadyCallback {
}
