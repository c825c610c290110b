package app.ui;

/**
 * Per-screen state the reminder view model keeps; nothing reads into it yet.
 */
public final class ReminderState {
}
