// Stand-in for Glide's Options under a second shrunk name (the same class as DurationOkListener).
package h3;

import com.bumptech.glide.load.Options;

public final class l_2 extends DurationOkListener {
    public l_2(Options options) {
        super(options);
    }
}
