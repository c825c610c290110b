// Stand-in for the string concatenation helper that Kotlin's compiler emits calls to
// (a string followed by an int), under the name strings.StringConcat.
package strings;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}
