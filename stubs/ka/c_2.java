// Stand-in for kotlin.Lazy under its shrunk name ka.c_2.
package ka;

public interface c_2 extends kotlin.Lazy<Object> {
}
