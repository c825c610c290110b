// Stands in for the activity library's edge-to-edge defaults (shrunk name p_2): a is the default
// light scrim colour.
package androidx.activity;

import android.graphics.Color;

public final class p_2 {
    public static final int a = Color.argb(0xe6, 0xFF, 0xFF, 0xFF);
    public static final int b = Color.argb(0x80, 0x1b, 0x1b, 0x1b);

    private p_2() {
    }
}
