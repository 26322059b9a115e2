/*
 * Swaps a reply's entity for a GzipDecompressEntity around it when its Content-Encoding lists
 * gzip; every other reply passes through unchanged.
 */
package com.telrevo.money;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks a gzip-compressed reply through GzipDecompressEntity.
 */
class ResponseInterceptor implements HttpResponseInterceptor {
    final JsonHttpClient client;

    ResponseInterceptor(JsonHttpClient client) {
        this.client = client;
    }

    @Override
    public void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        // A reply without an entity gives a null header here and is skipped.
        Header encoding = entity == null ? null : entity.getContentEncoding();
        if (encoding != null) {
            for (HeaderElement codec : encoding.getElements()) {
                // Names are compared ignoring case, so "GZIP" matches, and for "deflate, gzip" the
                // second element matches.
                if (codec.getName().equalsIgnoreCase("gzip")) {
                    response.setEntity(new GzipDecompressEntity(entity));
                    // The entity is wrapped once, even if gzip is listed twice.
                    return;
                }
            }
        }
    }
}
