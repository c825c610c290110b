/*
 * Applies a JsonHandler to JSON bundled as a raw resource instead of a network response.
 */
package com.cytatro.io;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.cytatro.utils.ParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class LocalExecutor {
    private Resources mRes;
    private ContentResolver mResolver;

    public LocalExecutor(Resources res, ContentResolver resolver) {
        mRes = res;
        mResolver = resolver;
    }

    /**
     * Decodes the whole resource as UTF-8, then parses and applies it through the resolver, and
     * closes the stream once applying finishes or fails.
     */
    public ContentProviderResult[] execute(int respId, JsonHandler handler) throws IOException {
        final InputStream input = mRes.openRawResource(respId);
        final String resp = ParserUtils.inputStreamToString(input, Charset.forName("UTF-8"));

        try {
            return handler.parseAndApply(resp, mResolver);
        } finally {
            input.close();
        }
    }
}
