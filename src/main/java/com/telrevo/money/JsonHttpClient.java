/*
 * Posts a JSON object over HTTP and parses the reply as a JSON object. postJson sends the body
 * either plain or gzip-compressed through GzipCompressor, and registers a RequestInterceptor and a
 * ResponseInterceptor built with this client. It reads the whole response text in the given
 * charset and parses it. Transport, read and parse errors are logged and return null.
 */
package com.telrevo.money;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {
    int bufferSize = 256;
    /**
     * Static, so the last response stream, body text and parsed object are shared by all instances
     * and overwritten by each call.
     */
    static InputStream responseStream = null;
    static JSONObject lastJson = null;
    static String lastBody = "";

    /**
     * compress is unboxed, so it must be non-null whenever jsonData is given. A null jsonData
     * sends the POST with no body.
     */
    public JSONObject postJson(String url, String encode, JSONObject jsonData, Boolean compress) {
        int status = 0;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            httpClient.addRequestInterceptor(new RequestInterceptor(this));
            httpClient.addResponseInterceptor(new ResponseInterceptor(this));
            if (jsonData != null) {
                StringEntity entity = new StringEntity(jsonData.toString());
                if (compress) {
                    GzipCompressor compressor = new GzipCompressor(entity);
                    httpPost.setEntity(compressor.compress());
                } else {
                    httpPost.setEntity(entity);
                }
            }
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            responseStream = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            status = 1;
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
            status = 1;
        } catch (IOException e2) {
            e2.printStackTrace();
            status = 1;
        }
        if (status != 0) {
            return null;
        }
        try {
            // Without an encoding, the reply is decoded as UTF-16LE.
            if (encode == null || encode.equals("")) {
                encode = "UTF-16LE";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, encode));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    // Lines are rejoined with \n. An empty body leaves an empty string, which
                    // JSONObject rejects, so the method then returns null.
                    sb.append(line + "\n");
                } else {
                    responseStream.close();
                    lastBody = sb.toString();
                    break;
                }
            }
        } catch (Exception e3) {
            Log.e("Buffer Error", "Error converting result " + e3.toString());
            return null;
        }
        try {
            lastJson = new JSONObject(lastBody);
            return lastJson;
        } catch (JSONException e4) {
            Log.e("JSON Parser", "Error parsing data " + e4.toString());
            return null;
        }
    }
}
