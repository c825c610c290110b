// Stand-in for kotlin.Unit under the name lang.NoResult (INSTANCE = Unit.INSTANCE). kotlin.Unit is final,
// so this is a separate singleton that Java callers pass and compare among themselves.
package lang;

public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
