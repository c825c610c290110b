// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// an ad renderer as the custom events drive it (named form): loaded, started, then destroyed.
package wa;

public abstract class AdRenderer extends c_2 {
    public abstract void load();

    public abstract void destroy();

    @Override
    public void a() {
        destroy();
    }
}
