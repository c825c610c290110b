// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons under its shrunk name pa.a_2.
// The callers only read the marker into a local; nothing compares a real suspension with it.
package pa;

public enum a_2 {
    COROUTINE_SUSPENDED
}
