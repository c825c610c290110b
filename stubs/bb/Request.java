// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// a task that asks the ad server for something (named form).
package bb;

public abstract class Request<T> extends d_2<T> {
    public Request(String name) {
        super(name);
    }

    @Override
    public Request<T> withTimeout(long millis) {
        super.withTimeout(millis);
        return this;
    }

    @Override
    public Request<T> withListener(j_2 listener) {
        super.withListener(listener);
        return this;
    }
}
