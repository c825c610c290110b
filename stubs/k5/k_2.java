// Stand-in for several small library helpers merged under one shrunk name: Hilt's
// Preconditions.checkState (f), Play's Tasks.forException (g) and Kotlin's listOf for one
// element (v).
package k5;

import java.util.Collections;
import java.util.List;

public final class k_2 {
    private k_2() {
    }

    public static void f(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static z6.o_2 g(Exception exception) {
        z6.o_2 task = new z6.o_2();
        task.c(exception);
        return task;
    }

    public static List v(Object element) {
        return Collections.singletonList(element);
    }
}
