// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// told a task's result.
package bb;

public interface j_2 {
    void onTaskResult(k_2 result);
}
