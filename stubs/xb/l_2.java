// Stand-in for kotlin.ResultKt under its shrunk name xb.l_2: x = throwOnFailure,
// t = createFailure.
package xb;

import kotlin.ResultKt;

public final class l_2 {
    private l_2() {
    }

    /** ResultKt.throwOnFailure */
    public static void x(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** ResultKt.createFailure */
    public static Object t(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
