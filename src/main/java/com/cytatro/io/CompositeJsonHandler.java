/*
 * Base for handlers whose response both feeds a content provider batch and yields a Bundle.
 * Subclasses implement parse and parseAndGetBundle, and parseAndApply applies the parsed
 * operations under the authority given at construction. RemoteExecutor calls parseAndApply and
 * then parseAndGetBundle on the same string, so each response is parsed twice.
 */
package com.cytatro.io;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class CompositeJsonHandler {
    private final String mAuthority;

    public CompositeJsonHandler(String authority) {
        mAuthority = authority;
    }

    public abstract ArrayList<ContentProviderOperation> parse(String resp, ContentResolver resolver) throws HandlerException;

    public abstract Bundle parseAndGetBundle(String resp) throws HandlerException;

    public ContentProviderResult[] parseAndApply(String resp, ContentResolver resolver) throws HandlerException {
        try {
            final ArrayList<ContentProviderOperation> batch = parse(resp, resolver);
            return resolver.applyBatch(mAuthority, batch);
        } catch (HandlerException e) {
            // Handler errors pass through unchanged, and only provider failures are wrapped as
            // unchecked exceptions.
            throw e;
        } catch (RemoteException e) {
            // Failed binder transactions aren't recoverable
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (OperationApplicationException e) {
            // Failures like constraint violation aren't recoverable
            throw new RuntimeException("Problem applying batch operation", e);
        }
    }
}
