// Stands in for the play-services Task under a shrunk name: here only a finished task holding its
// result (see mapping.ReminderMapper.completed).
package tasks;

public class TaskResult<T> {
    private final T result;

    public TaskResult(T result) {
        this.result = result;
    }

    public boolean isComplete() {
        return true;
    }

    public T getResult() {
        return result;
    }
}
