// Stands in for the play-services SuccessContinuation under a shrunk name: the next task from a
// finished task's result.
package tasks;

public interface TaskRunner {
    TaskResult<?> onResult(Object result);
}
