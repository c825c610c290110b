// Stand-in for kotlinx.coroutines.CoroutineScope under its shrunk name gb.v_2.
package gb;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public interface v_2 extends CoroutineScope {

    /** The given scope as a v_2: itself if it is one, else a v_2 with the same context. */
    static v_2 of(CoroutineScope scope) {
        if (scope instanceof v_2) {
            return (v_2) scope;
        }
        return new v_2() {
            @Override
            public CoroutineContext getCoroutineContext() {
                return scope.getCoroutineContext();
            }

            @Override
            public String toString() {
                return scope.toString();
            }
        };
    }
}
