// Stand-in for kotlinx.coroutines.CancellableContinuation under its shrunk name gb.h_2.
package gb;

public interface h_2 {
}
