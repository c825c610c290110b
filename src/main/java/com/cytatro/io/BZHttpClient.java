/*
 * HTTP client that sends every request with a given User-agent, prints no request or response
 * logs, and can send requests to a different host. The constructor installs the header-adding
 * handler and the silent logger. doHttpMethod replaces each full URL's scheme and authority with
 * host when host is non-empty, then lets the base class make the call.
 */
package com.cytatro.io;

import com.turbomanage.httpclient.AbstractHttpClient;
import com.turbomanage.httpclient.BasicRequestHandler;
import com.turbomanage.httpclient.ConsoleRequestLogger;
import com.turbomanage.httpclient.HttpMethod;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.RequestLogger;

import java.io.IOException;
import java.net.HttpURLConnection;

public class BZHttpClient extends AbstractHttpClient {
    /**
     * Console logger with both hooks emptied, so nothing about requests or responses is printed.
     */
    public RequestLogger mQuietLogger = new ConsoleRequestLogger() {
        @Override
        public void logRequest(HttpURLConnection uc, Object content)
                throws IOException {
            // NO-OP
        }

        @Override
        public void logResponse(HttpResponse res) {
            // NO-OP
        }
    };

    public BZHttpClient(final String userAgent) {
        // An empty base URL means callers pass full URLs, which the host swap in doHttpMethod
        // depends on.
        super("",
                new BasicRequestHandler() {
                    @Override
                    public void prepareConnection(HttpURLConnection conn,
                                                  HttpMethod method, String payload) throws IOException {
                        // The default preparation runs first, and the header is added on top of
                        // it.
                        super.prepareConnection(conn, method, payload);
                        conn.setRequestProperty("User-agent", userAgent);
                    }
                });
        setRequestLogger(mQuietLogger);
    }

    /** The "custom_host" setting (e.g. "http://127.0.0.1:8080/"): when set, requests go to it instead of the built-in host. */
    public String host;

    @Override
    protected HttpResponse doHttpMethod(String path, HttpMethod httpMethod, String contentType, byte[] content) throws com.turbomanage.httpclient.HttpRequestException {
        return super.doHttpMethod(host == null || host.isEmpty() ? path : path.replaceFirst("^https?://[^/]+/?", host.endsWith("/") ? host : host + "/"), httpMethod, contentType, content);
    }
}
