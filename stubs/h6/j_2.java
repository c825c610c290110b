// Stand-in for Play Core's listener that forgets a finished request's task source (removes it
// from the connection's pending set), part of the plain Play review stand-in.
package h6;

public final class j_2 implements z6.d_2 {
    public final a8.j_2 a;
    public final z6.i_2 b;
    public final int c;

    public j_2(a8.j_2 connection, z6.i_2 source, int kind) {
        this.a = connection;
        this.b = source;
        this.c = kind;
    }

    @Override
    public void onComplete(z6.h_2 task) {
        synchronized (a.f) {
            a.e.remove(b);
        }
    }
}
