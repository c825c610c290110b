// Stand-in for kotlin.jvm.internal.FunctionAdapter under its shrunk name xa.f_2: the marker that
// a SAM adapter (e.g. an Observer around a Kotlin function) carries for equals().
package xa;

public interface f_2 {
}
