/*
 * Glide model loader for local Uris. handles filters a model by its scheme against SCHEMES, and
 * buildLoadData pairs a UriKey with a fetcher from the injected factory.
 */
package app.media.loader;

import android.content.ContentResolver;
import android.net.Uri;

import h3.DurationOkListener;
import z3.UriKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads local Uris (file, android.resource and content schemes) through the fetcher its factory
 * makes for each Uri.
 */
public final class UriLoader implements ModelLoader {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));

    public final UriFetcherFactory factory;

    public UriLoader(UriFetcherFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean handles(Object model) {
        // The cast is unchecked, so a model that is not a Uri throws ClassCastException. A Uri
        // without a scheme gives null, which HashSet.contains answers with false.
        return SCHEMES.contains(((Uri) model).getScheme());
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, DurationOkListener options) {
        Uri uri = (Uri) model;
        // width, height and options are ignored, so the key depends only on the Uri.
        return new LoadData(new UriKey(uri), factory.createFetcher(uri));
    }
}
