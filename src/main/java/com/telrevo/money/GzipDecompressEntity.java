/*
 * Wraps a gzip-encoded response entity so that readers get the inflated bytes.
 */
package com.telrevo.money;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipDecompressEntity extends HttpEntityWrapper {
    public GzipDecompressEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
        return new GZIPInputStream(this.wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
        // -1 marks the length as unknown, since the inflated size differs from the wrapped
        // entity's length.
        return -1L;
    }
}
