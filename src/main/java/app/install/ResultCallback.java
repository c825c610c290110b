package app.install;

/**
 * Receives the result code (and its data) of an install step, and flushes pending logs.
 */
public interface ResultCallback {
    void flushLogs();

    void setResult(int code, Object data);
}
