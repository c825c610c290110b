package app.pools;

import androidx.core.util.Pools;

/**
 * An object pool; androidx's Pools.Pool contract.
 */
public interface Pool<T> extends Pools.Pool<T> {
}
