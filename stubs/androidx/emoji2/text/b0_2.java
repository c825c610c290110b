// Stands in for a class that the shrinker merged under the name androidx.emoji2.text.b0_2 from
// the remote-config settings and their builder: a = fetch timeout, b = minimum fetch interval
// (seconds). b0_2(kind) is a builder with the default values, b0_2(builder) the settings it
// builds.
package androidx.emoji2.text;

public final class b0_2 {
    public static final long DEFAULT_FETCH_TIMEOUT_SECONDS = 60L;
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS = 43200L;

    public final int kind;
    public long a;
    public long b;

    public b0_2(int kind) {
        this.kind = kind;
        this.a = DEFAULT_FETCH_TIMEOUT_SECONDS;
        this.b = DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS;
    }

    public b0_2(b0_2 builder) {
        this.kind = builder.kind;
        this.a = builder.a;
        this.b = builder.b;
    }
}
