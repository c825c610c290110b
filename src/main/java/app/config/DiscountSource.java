package app.config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * Plain stand-in for the remote-config store that the activation step reads: the active values
 * and the last fetched ones, each kept in a {@link Source}. No config server answers in this
 * build, so nothing is fetched into {@link #defaultSource} unless a caller puts values there.
 */
public final class DiscountSource {

    /** One stored set of values; fetch() hands it out as a finished task (null when empty). */
    public static final class Source {
        private Object values;

        public synchronized Task<Object> fetch() {
            return Tasks.forResult(values);
        }

        public synchronized void put(Object values) {
            this.values = values;
        }
    }

    /** The values in force. */
    public final Source activeSource = new Source();

    /** The values last fetched, waiting to be activated. */
    public final Source defaultSource = new Source();

    /** Runs the activation step on the calling thread. */
    public final Executor executor = Runnable::run;

    /**
     * Activates the values last fetched: they become the values in force. Hands back the finished
     * step, successful when there were fetched values to activate.
     */
    public final z6.h_2 load() {
        Object fetched = defaultSource.fetch().getResult();
        if (fetched != null) {
            activeSource.put(fetched);
        }
        z6.i_2 done = new z6.i_2();
        done.b(fetched != null);
        return done.a;
    }
}
