// Stand-in for Play Billing's reconnect task (Play Billing is not on Maven Central, and the
// billing service is not rebuilt): holds the client and the caller's callback.
package e3;

public final class b0_2 implements Runnable {
    public final c_2 a;
    public final Object b;

    public b0_2(c_2 client, Object callback) {
        this.a = client;
        this.b = callback;
    }

    @Override
    public void run() {
    }
}
