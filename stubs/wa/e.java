// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// told the events of an ad renderer.
package wa;

public interface e {
    void onEvent(d_2 event);
}
