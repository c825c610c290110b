// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// why a task failed.
package bb;

import com.valvonex.sdk.Reason;

public final class ErrorInfo {
    public final Reason reason;
    public final String message;

    public ErrorInfo(Reason reason, String message) {
        this.reason = reason;
        this.message = message;
    }
}
