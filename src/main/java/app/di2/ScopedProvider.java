/*
 * Marker subtype of Provider that declares no methods; DoubleCheckProvider wraps it.
 */
package app.di2;

import ja.Provider;

public interface ScopedProvider extends Provider {
}
