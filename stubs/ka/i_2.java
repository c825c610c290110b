// Stand-in for kotlin.Unit under its shrunk name ka.i_2 (a = Unit.INSTANCE). kotlin.Unit is final,
// so this is a separate singleton: Java code that casts a value to ka.i_2 gets it only from Java code
// that sent ka.i_2.a; wa.l_2 and wa.p_2 turn a kotlin.Unit handed to them into ka.i_2.a.
package ka;

public final class i_2 {
    public static final i_2 a = new i_2();

    private i_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
