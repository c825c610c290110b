package app.executors;

import java.util.concurrent.Executor;

/**
 * An executor that runs one kind of load work.
 */
public interface TaskExecutor extends Executor {
}
