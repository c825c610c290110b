// Stands in for a shrunk client helper (m2.c_2) that the sign-in view model is given: it holds the
// shared preferences and the dispatcher its calls run on. The view model keeps no use of it.
package m2;

import kotlinx.coroutines.CoroutineDispatcher;

public class c_2 {
    public final Object a;
    public final CoroutineDispatcher b;

    public c_2(Object sharedPreferences, CoroutineDispatcher dispatcher) {
        this.a = sharedPreferences;
        this.b = dispatcher;
    }
}
