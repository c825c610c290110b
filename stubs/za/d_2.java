// Stand-in for an internal of the vendored ad SDK com.valvonex.sdk that the first commit lacks (shrunk name kept):
// one device fact for user engagement reports: its field and values.
package za;

public final class d_2 {
    public final e a;
    public final String[] b;

    public d_2(e field, String[] values) {
        this.a = field;
        this.b = values == null ? new String[0] : values.clone();
    }

    public d_2(e field, long value) {
        this(field, new String[]{String.valueOf(value)});
    }
}
