// Stand-in for kotlin.ResultKt's throwOnFailure under the name failures.Failures.
package failures;

public final class Failures {
    private Failures() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
