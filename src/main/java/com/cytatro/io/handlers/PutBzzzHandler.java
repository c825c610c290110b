/*
 * Handles the reply to updating a bzzz on the server, with four outcomes. A bzzz in a success
 * reply is inserted. A "404" error, compared case-insensitively, keeps the local row but clears
 * its bzzz_id. Any other error is rethrown as its code. A null parse result throws a fixed
 * fallback code. A success reply without a bzzz throws "500".
 */
package com.cytatro.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import com.cytatro.io.HandlerException;
import com.cytatro.io.JsonHandler;
import com.cytatro.io.model.Bzzz;
import com.cytatro.io.model.resp.BzzzResponse;
import com.cytatro.provider.BzzzContract;

import java.util.ArrayList;

public class PutBzzzHandler extends JsonHandler {

    private final static String TAG = PutBzzzHandler.class.getSimpleName();

    private Bzzz localBzzz;

    public PutBzzzHandler(String authority, Bzzz localBzzz) {
        super(authority);
        this.localBzzz = localBzzz;
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String json, ContentResolver resolver) throws HandlerException {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder;
        BzzzResponse resp = gson.fromJson(json, BzzzResponse.class);
        if (resp != null && resp.error == null) {
            // save server response
            if (resp.bzzz == null) {
                throw new HandlerException("500");
            }
            // This is an insert rather than an update. If these values reach the bzzz table with a
            // bzzz_id already present, its UNIQUE (bzzz_id) ON CONFLICT REPLACE clause replaces
            // that row.
            builder = ContentProviderOperation.newInsert(BzzzContract.Bzzz_.URI_CONTENT);
            addValuesToBuilder(builder, resp.bzzz);
            batch.add(builder.build());
        } else if (resp != null && resp.error != null && resp.error.equalsIgnoreCase("404")) {
            // something is not found
            builder = ContentProviderOperation.newUpdate(BzzzContract.Bzzz_.URI_CONTENT);
            String id = localBzzz.id + "";
            builder.withSelection("_id=?", new String[]{id});
            builder.withValue("bzzz_id", null);
            batch.add(builder.build());
        } else if (resp != null && resp.error != null) {
            // some known error
            throw new HandlerException(resp.error);
        } else {
            // very unknown errror
            throw new HandlerException("-2147483648");
        }

        return batch;
    }
}
