// Stands in for the old play-services' Preconditions under its shrunk name a.a.a.a.a_2:
// a = checkNotNull, b = checkState.
package a.a.a.a;

public final class a_2 {
    private a_2() {
    }

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void b(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
