// Stand-in for kotlin.text.StringsKt under its shrunk name eb.i_2, handing on to the real one:
// j0 = split(delimiters), Y = isBlank, Q = contains (case-sensitive).
package eb;

import java.util.List;

import kotlin.text.StringsKt;

public final class i_2 {
    private i_2() {
    }

    public static List<String> j0(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean Y(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean Q(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
