package app.cache;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * A pool of byte (and other) arrays; Glide's ArrayPool contract.
 */
public interface BufferPool extends ArrayPool {
}
