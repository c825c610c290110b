// Stand-in for kotlin.Unit under the name unit.UnitValue (INSTANCE = Unit.INSTANCE). kotlin.Unit is final,
// so this is a separate singleton that Java callers pass and compare among themselves.
package unit;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
