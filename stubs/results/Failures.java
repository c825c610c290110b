// Stand-in for kotlin.ResultKt's throwOnFailure under the name results.Failures.
package results;

public final class Failures {
    private Failures() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
