// Stands in for androidx.core.text.TextDirectionHeuristicsCompat's constants under a shrunk name;
// DEFAULT is the real first-strong, LTR-default heuristic.
package text;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public final class BidiConstants {
    public static final TextDirectionHeuristicCompat DEFAULT = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;

    private BidiConstants() {}
}
