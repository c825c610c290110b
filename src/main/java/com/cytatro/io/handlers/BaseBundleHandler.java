/*
 * Turns a JSON server reply into a Bundle. A reply without an error is re-serialized with the
 * inherited gson and stored under one string key. A reply naming an error, a null input or a body
 * that parses to null ends in a HandlerException.
 */
package com.cytatro.io.handlers;

import android.os.Bundle;

import com.cytatro.io.HandlerException;
import com.cytatro.io.JsonBundleHandler;
import com.cytatro.io.model.resp.BzzzResponse;

public class BaseBundleHandler extends JsonBundleHandler {

    private final static String TAG = BaseBundleHandler.class.getSimpleName();

    @Override
    public Bundle parseAndGetBundle(String json) throws HandlerException {
        Bundle bundle = new Bundle();

        if (json == null) {
            throw new HandlerException("-2147483648");
        }

        // Gson returns null for an empty body, which falls through to the last throw. Malformed
        // JSON escapes as Gson's unchecked syntax exception instead.
        BzzzResponse resp = gson.fromJson(json, BzzzResponse.class);
        if (resp != null && resp.error == null) {
            bundle.putString("android.intent.extra.RETURN_RESULT", gson.toJson(resp));
            return bundle;
        } else if (resp != null && resp.error != null) {
            throw new HandlerException(resp.error);
        }

        throw new HandlerException("-2147483648");
    }
}
