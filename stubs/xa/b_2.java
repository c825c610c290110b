// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// a renderer of an interstitial ad.
package xa;

public abstract class b_2 extends wa.c_2 {
}
