// Stands in for a shrunk single-method converter interface (a value to its text form).
package convert;

public interface ValueConverter {
    Object toText(Object obj);
}
