// Stands in for Glide's StreamLocalUriFetcher under its shrunk name n_2: the real fetcher does
// the work.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.InputStream;

public class n_2 extends StreamLocalUriFetcher implements e_2<InputStream> {
    public n_2(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}
