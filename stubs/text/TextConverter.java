// Stands in for androidx.core.text's TextDirectionHeuristicsCompat.TextDirectionAlgorithm under a
// shrunk name: the first strong direction of the first count characters (0 RTL, 1 LTR, 2 unknown).
package text;

public interface TextConverter {
    int firstStrongDirection(CharSequence text, int count);
}
