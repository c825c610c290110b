// Stand-in for kotlin.Unit under the name lang.VoidResult (INSTANCE = Unit.INSTANCE). kotlin.Unit is final,
// so this is a separate singleton that Java callers pass and compare among themselves.
package lang;

public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
