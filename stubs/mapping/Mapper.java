// Stands in for a class that the shrinker merged from several others under the name
// mapping.Mapper, built from a kind number alone; the DI code builds kind 9 and hands it to the
// backup screen's helper (androidx.appcompat.widget.c4_2), which only holds it.
package mapping;

public final class Mapper {
    public final int a;

    public Mapper(int kind) {
        this.a = kind;
    }
}
