/*
 * Reconciles local rows with a server list. Each returned bzzz becomes an insert, and each id
 * still in the synced list afterwards becomes a delete by bzzz_id. The list passed to the
 * constructor is changed in place, so after parse it holds only the ids that were deleted. An
 * error reply, or a body that parses to null, throws before any operation is built.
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
import java.util.List;

public class GetBzzzsHandler extends JsonHandler {

    private final List<Long> syncedLocalIds;

    public GetBzzzsHandler(String authority, List<Long> syncedLocalIds) {
        super(authority);
        this.syncedLocalIds = syncedLocalIds;
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String json, ContentResolver resolver) throws HandlerException {
        BzzzResponse resp = gson.fromJson(json, BzzzResponse.class);
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        if (resp == null || resp.error != null) {
            if (resp != null && resp.error != null) {
                throw new HandlerException(resp.error);
            }

            throw new HandlerException("-2147483648");
        }

        ContentProviderOperation.Builder builder;
        for (Bzzz bzzz : resp.bzzzs) {
            builder = ContentProviderOperation.newInsert(BzzzContract.Bzzz_.URI_CONTENT);

            addValuesToBuilder(builder, bzzz);

            // Removing the returned id keeps it out of the delete pass below. For example, synced
            // ids [5, 7] and a reply holding only 5 leave [7], so only bzzz_id 7 is deleted.
            syncedLocalIds.remove(bzzz.bzzzId);

            batch.add(builder.build());
        }

        // delete all remaining synced local ids
        for (Long cloudId : syncedLocalIds) {
            builder = ContentProviderOperation.newDelete(BzzzContract.Bzzz_.URI_CONTENT);
            // The Long is turned into its decimal string because selection arguments are strings.
            builder.withSelection("bzzz_id=?", new String[] {cloudId + ""});
            batch.add(builder.build());
        }

        return batch;
    }
}
