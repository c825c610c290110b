/*
 * Builds one shared b0_2 from a base b0_2(5) whose field b is set to 86400.
 */
package app.settings2;

import androidx.emoji2.text.b0_2;

public abstract class Defaults {
    public static final b0_2 CACHE_CONFIG;

    static {
        b0_2 base = new b0_2(5);
        base.b = 86400L;
        CACHE_CONFIG = new b0_2(base);
    }
}
