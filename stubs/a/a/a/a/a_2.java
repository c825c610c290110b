// Stand-in for Play services' Preconditions under a shrunk name: a checks that a reference is
// not null, b that a state holds; both throw with the given message otherwise.
package a.a.a.a;

public final class a_2 {
    private a_2() {
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void b(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
