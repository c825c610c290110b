// Stands in for the measurement library's shrunk Supplier of a flag value (zza).
package measure;

public interface FlagSource {
    Object zza();
}
