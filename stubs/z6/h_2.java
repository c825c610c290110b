// Stand-in for Play's Task, part of the plain Play review stand-in: i isSuccessful, g getResult,
// f getException, k addOnCompleteListener.
package z6;

public abstract class h_2 {
    public abstract boolean i();

    public abstract Object g();

    public abstract Exception f();

    public abstract h_2 k(d_2 listener);
}
