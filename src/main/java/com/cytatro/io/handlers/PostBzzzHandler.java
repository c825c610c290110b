/*
 * Applies the server's reply to a newly posted bzzz by updating the local row, matched on _id,
 * with the values of the returned bzzz. A reply with no error but no bzzz throws "500", and a
 * reply naming an error throws that error. A body that parses to null throws a fixed fallback
 * code.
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

public class PostBzzzHandler extends JsonHandler {

    private Bzzz localBzzz;

    public PostBzzzHandler(String authority, Bzzz localBzzz) {
        super(authority);
        this.localBzzz = localBzzz;
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String json, ContentResolver resolver) throws HandlerException {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        BzzzResponse resp = gson.fromJson(json, BzzzResponse.class);
        if (resp != null && resp.error == null) {
            if (resp.bzzz == null) {
                throw new HandlerException("500");
            }

            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(BzzzContract.Bzzz_.URI_CONTENT);
            // The row is matched on the local primary key from the bzzz given at construction, so
            // localBzzz must already carry its id.
            builder.withSelection("_id=?", new String[]{localBzzz.id + ""});
            addValuesToBuilder(builder, resp.bzzz);
            batch.add(builder.build());
        } else if (resp != null && resp.error != null) {
            throw new HandlerException(resp.error);
        } else {
            throw new HandlerException("-2147483648");
        }

        return batch;
    }
}
