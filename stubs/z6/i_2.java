// Stand-in for Play's TaskCompletionSource, part of the plain Play review stand-in: a is the task
// it completes.
package z6;

public final class i_2 {
    public final o_2 a = new o_2();

    public boolean b(Object result) {
        return a.b(result);
    }

    public boolean c(Exception exception) {
        return a.c(exception);
    }
}
