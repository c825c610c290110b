/*
 * Runs an HTTP request through BZHttpClient, checks the response and hands the body to one of
 * three handler kinds. A JsonHandler applies provider operations, a JsonBundleHandler builds a
 * Bundle and a CompositeJsonHandler does both. All three overloads share the same checks and error
 * codes.
 */
package com.cytatro.io;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.os.Bundle;

import com.turbomanage.httpclient.HttpRequest;
import com.turbomanage.httpclient.HttpResponse;

public class RemoteExecutor {
    private static final String TAG = RemoteExecutor.class.getSimpleName();

    private final BZHttpClient mHttpClient;
    private final ContentResolver mResolver;

    public RemoteExecutor(BZHttpClient httpClient, ContentResolver resolver) {
        mHttpClient = httpClient;
        mResolver = resolver;
    }

    /**
     * Leaves the resolver null, and the JsonHandler and composite overloads pass it on to
     * applyBatch, so this instance suits the Bundle overload.
     */
    public RemoteExecutor(BZHttpClient httpClient) {
        mHttpClient = httpClient;
        mResolver = null;
    }

    public ContentProviderResult[] execute(HttpRequest request, JsonHandler handler)
            throws HandlerException {
        final HttpResponse resp = mHttpClient.execute(request);
        // A null response and a body that is not a JSON object raise the same code, and any 5xx
        // status such as 503 raises "500"; other statuses, including 4xx, go on to the body check.
        if (resp == null) {
            throw new HandlerException("-2147483648");
        } else if (resp.getStatus() >= 500 && resp.getStatus() < 600) {
            throw new HandlerException("500");
        }
        final String respBody = resp.getBodyAsString();
        // A shape test rather than a parse: the body must start with { and end with }, so a
        // top-level array or trailing whitespace is rejected.
        if (respBody.startsWith("{") && respBody.endsWith("}")) {
            return handler.parseAndApply(respBody, mResolver);
        } else {
            throw new HandlerException("-2147483648");
        }
    }

    public Bundle execute(HttpRequest request, JsonBundleHandler handler)
            throws HandlerException {
        final HttpResponse resp = mHttpClient.execute(request);
        if (resp == null) {
            throw new HandlerException("-2147483648");
        } else if (resp.getStatus() >= 500 && resp.getStatus() < 600) {
            throw new HandlerException("500");
        }
        final String respBody = resp.getBodyAsString();
        if (respBody.startsWith("{") && respBody.endsWith("}")) {
            return handler.parseAndGetBundle(respBody);
        } else {
            throw new HandlerException("-2147483648");
        }
    }

    public Bundle execute(HttpRequest request, CompositeJsonHandler handler)
            throws HandlerException {
        final HttpResponse resp = mHttpClient.execute(request);
        if (resp == null) {
            throw new HandlerException("-2147483648");
        } else if (resp.getStatus() >= 500 && resp.getStatus() < 600) {
            throw new HandlerException("500");
        }
        final String respBody = resp.getBodyAsString();
        if (respBody.startsWith("{") && respBody.endsWith("}")) {
            // The body is applied first and then parsed again for the Bundle; if applying throws,
            // no Bundle is built.
            handler.parseAndApply(respBody, mResolver);
            return handler.parseAndGetBundle(respBody);
        } else {
            throw new HandlerException("-2147483648");
        }
    }
}
