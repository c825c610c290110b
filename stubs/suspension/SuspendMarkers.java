// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons under the name suspension.SuspendMarkers. The callers
// only read the marker into a local; nothing compares a real suspension with it.
package suspension;

public enum SuspendMarkers {
    COROUTINE_SUSPENDED
}
