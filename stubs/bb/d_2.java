// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// a task: doWork runs on its own thread and sets the result (a thrown ValvonexException becomes a
// failure); a timeout ends it with TIMED_OUT. The first result wins, goes to the listener and
// wakes waitForResult.
package bb;

import com.valvonex.sdk.Reason;
import com.valvonex.sdk.exception.ValvonexException;

import java.util.Timer;
import java.util.TimerTask;

public abstract class d_2<T> {
    private final String name;
    private long timeoutMillis;
    private j_2 listener;
    private k_2 result;
    private Thread worker;
    private Timer timer;
    private boolean destroyed;

    public d_2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void doWork() throws ValvonexException;

    public d_2<T> withTimeout(long millis) {
        this.timeoutMillis = millis;
        return this;
    }

    public d_2<T> withListener(j_2 listener) {
        this.listener = listener;
        return this;
    }

    public void run() {
        synchronized (this) {
            if (worker != null || destroyed) {
                return;
            }
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        doWork();
                    } catch (ValvonexException e) {
                        setResult(k_2.a(e.reason, e.getMessage()));
                    } catch (RuntimeException e) {
                        setResult(k_2.a(Reason.INTERNAL_SDK, String.valueOf(e)));
                    }
                }
            }, name);
            if (timeoutMillis > 0) {
                timer = new Timer(name + "_timeout", true);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        setResult(k_2.a(Reason.TIMED_OUT, name + " timed out"));
                    }
                }, timeoutMillis);
            }
        }
        worker.start();
    }

    /** Sets the result unless one is already set. */
    public void setResult(k_2 newResult) {
        j_2 l;
        synchronized (this) {
            if (result != null || destroyed) {
                return;
            }
            result = newResult;
            if (timer != null) {
                timer.cancel();
            }
            l = listener;
            notifyAll();
        }
        if (l != null) {
            l.onTaskResult(newResult);
        }
    }

    public synchronized k_2 getResult() {
        return result;
    }

    /** Blocks until the task has a result. */
    public synchronized k_2 waitForResult() {
        while (result == null && !destroyed) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return k_2.a(Reason.INTERNAL_SDK, name + " interrupted");
            }
        }
        return result != null ? result : k_2.a(Reason.INVALID_STATE, name + " destroyed");
    }

    public synchronized void destroy() {
        destroyed = true;
        listener = null;
        if (timer != null) {
            timer.cancel();
        }
        notifyAll();
    }
}
