// Stands in for the shrunk task androidx.activity.j_2 that the ads consent flow (user messaging
// platform, not rebuilt in this build) queues on its executor after showing a consent form; the
// form's follow-up work is not rebuilt, so running it does nothing.
package androidx.activity;

public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
