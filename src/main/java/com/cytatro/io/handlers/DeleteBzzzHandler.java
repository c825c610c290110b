/*
 * Treats a delete reply as success unless it names an error other than "404". Null, empty or
 * unparseable bodies, and replies with no error or a "404" error, all yield Bundle.EMPTY, so
 * deleting something already gone on the server does not fail.
 */
package com.cytatro.io.handlers;

import android.os.Bundle;

import com.cytatro.io.HandlerException;
import com.cytatro.io.model.resp.BzzzResponse;
import com.google.gson.JsonSyntaxException;

public class DeleteBzzzHandler extends BaseBundleHandler {

    private final static String TAG = DeleteBzzzHandler.class.getSimpleName();

    @Override
    public Bundle parseAndGetBundle(String json) throws HandlerException {
        Bundle bundle;

        if (json == null || json.length() == 0) {
            bundle = Bundle.EMPTY;
        } else {
            BzzzResponse resp = null;
            try {
                resp = gson.fromJson(json, BzzzResponse.class);
            } catch (JsonSyntaxException e) {
                // problem with parsing, just skip it
            }

            if (resp == null) {
                bundle = Bundle.EMPTY;
            } else if (resp.error == null || resp.error.equals("404")) {
                bundle = Bundle.EMPTY;
            } else {
                throw new HandlerException(resp.error);
            }
        }

        return bundle;
    }
}
