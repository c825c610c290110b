// Stands in for a shrunk library interface that ReminderSupport implements but whose members it
// does not override (a marker here).
package coroutine;

public interface CoroutineFunction {
}
