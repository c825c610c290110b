// Stand-in for Glide's Options (final in the library) under a shrunk name: wraps the real
// options of a load; get reads one option (its default when unset).
package h3;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

public class DurationOkListener {
    public final Options options;

    public DurationOkListener(Options options) {
        this.options = options;
    }

    public <T> T get(Option<T> option) {
        return options.get(option);
    }
}
