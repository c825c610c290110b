// Stand-in for the enum kotlin.LazyThreadSafetyMode under its shrunk name ka.d_2. Each constant
// carries the real mode; $VALUES is the enum's array of constants as the callers read it.
package ka;

import kotlin.LazyThreadSafetyMode;

public final class d_2 {
    public static final d_2 SYNCHRONIZED = new d_2(LazyThreadSafetyMode.SYNCHRONIZED);
    public static final d_2 PUBLICATION = new d_2(LazyThreadSafetyMode.PUBLICATION);
    public static final d_2 NONE = new d_2(LazyThreadSafetyMode.NONE);
    public static final d_2[] $VALUES = {SYNCHRONIZED, PUBLICATION, NONE};

    public final LazyThreadSafetyMode mode;

    private d_2(LazyThreadSafetyMode mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return mode.toString();
    }
}
