// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// a renderer of an expanded (MRAID expand or video) ad.
package wa;

public abstract class n_2 extends c_2 {
}
