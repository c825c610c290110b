// Stands in for a shrunk datastore interface that ReminderSupport implements but whose members it
// does not override (a marker here).
package store;

public interface StateReader {
}
