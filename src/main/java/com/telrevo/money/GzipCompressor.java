/*
 * Turns an HTTP entity into a gzip-compressed entity held fully in memory, for use as a request
 * body.
 */
package com.telrevo.money;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.InputStreamEntity;

class GzipCompressor {
    HttpEntity entity;

    public GzipCompressor(HttpEntity entity) {
        this.entity = entity;
    }

    /**
     * Reads the content line by line and rejoins the lines with \n, so CRLF endings become \n and
     * a final newline is added: {"a":1} becomes {"a":1}\n before compression. The bytes use the
     * platform default charset.
     */
    public InputStreamEntity compress() throws IOException {
        InputStream inStream = this.entity.getContent();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            sb.append(line + "\n");
        }
        inStream.close();
        String str = sb.toString();
        byte[] bytes = str.getBytes();
        ByteArrayOutputStream arr = new ByteArrayOutputStream();
        GZIPOutputStream zos = new GZIPOutputStream(arr);
        zos.write(bytes);
        // finish writes the gzip trailer, so arr.size() below is the full compressed length given
        // to the entity.
        zos.finish();
        arr.close();
        byte[] r = arr.toByteArray();
        ByteArrayInputStream bis = new ByteArrayInputStream(r);
        InputStreamEntity streamEntity = new InputStreamEntity(bis, arr.size());
        return streamEntity;
    }
}
