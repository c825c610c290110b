// Stands in for the measurement service's shrunk flag registry (analytics is not rebuilt): flags
// is the supplier of the flag set.
package measure;

public final class FlagConfig {
    public static final FlagSource flags = com.google.android.gms.internal.measurement.v6_2.z;

    private FlagConfig() {}
}
