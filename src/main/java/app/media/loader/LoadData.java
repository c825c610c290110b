/*
 * Groups a load's key, an alternate-key list that is always empty, and the fetcher. The
 * constructor passes each value to c_2.f before storing it.
 */
package app.media.loader;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.data.DataFetcher;
import h3.Key;

import java.util.Collections;
import java.util.List;

public final class LoadData {
    public final Key key;
    public final List alternateKeys;
    public final DataFetcher fetcher;

    public LoadData(Key key, DataFetcher fetcher) {
        List alternateKeys = Collections.emptyList();
        c_2.f(key);
        this.key = key;
        c_2.f(alternateKeys);
        this.alternateKeys = alternateKeys;
        c_2.f(fetcher);
        this.fetcher = fetcher;
    }
}
