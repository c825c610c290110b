// Stand-in for kotlinx.coroutines.Dispatchers under the name support.Dispatchers (IO).
package support;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatchers {
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();

    private Dispatchers() {
    }
}
