/*
 * Runs on each outgoing request of the client and adds Accept-Encoding: gzip.
 */
package com.telrevo.money;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks the server for gzip-compressed replies.
 */
class RequestInterceptor implements HttpRequestInterceptor {
    final JsonHttpClient client;

    RequestInterceptor(JsonHttpClient client) {
        this.client = client;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // A value the caller already set is kept, so a request can ask for another encoding or
        // none.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }
}
