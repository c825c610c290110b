// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// told the events of an ad renderer (named form).
package wa;

public interface RendererEventListener {
    void onEvent(RendererEvent event);
}
