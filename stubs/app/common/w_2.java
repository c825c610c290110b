// Stand-in for appcompat's serial executor of the locale storage under a shrunk name: runs each
// task in the order given, one at a time.
package app.common;

import java.util.concurrent.Executor;

public final class w_2 implements Executor {
    @Override
    public synchronized void execute(Runnable task) {
        task.run();
    }
}
