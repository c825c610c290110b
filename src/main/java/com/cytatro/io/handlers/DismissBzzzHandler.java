/*
 * Ignores the reply body and returns a batch of one update. For every row whose bzzz_id equals the
 * id given at construction, the update clears bzzz_id and sets synced to false.
 */
package com.cytatro.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import com.cytatro.io.HandlerException;
import com.cytatro.io.JsonHandler;
import com.cytatro.provider.BzzzContract;

import java.util.ArrayList;

/**
 * Strange handler, but need to perform some operaions after all: set
 * 1) bzzz_id null
 * 2) synced false
 */
public class DismissBzzzHandler extends JsonHandler {

    /**
     * Server-side id of the row to detach; it is matched as a text selection argument.
     */
    private final String bzzzId;

    public DismissBzzzHandler(String authority, String bzzzId) {
        super(authority);
        this.bzzzId = bzzzId;
    }

    @Override
    public ArrayList<ContentProviderOperation> parse(String json, ContentResolver resolver) throws HandlerException {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(BzzzContract.Bzzz_.URI_CONTENT);
        builder.withSelection("bzzz_id=?", new String[] {bzzzId});
        builder.withValue("bzzz_id", null);
        // Both values go into the same update, so the row loses its server id and its synced flag
        // together.
        builder.withValue("synced", false);
        batch.add(builder.build());

        return batch;
    }
}
