/*
 * Sends JSON POSTs and plain GETs over HttpURLConnection and turns response bodies into UTF-8 text
 * through the shared read helper. A POST returns only its status code and leaves its body in the
 * static responseJson, so callers read that field after the call returns.
 */
package com.calraro.kia.Services;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls for the file host. The body of the last POST stays in responseJson.
 */
public class HttpConnectionClass {
    /**
     * Static, so every instance writes the same field. Each POST overwrites it, and it is empty
     * when the server gave no body stream.
     */
    public static String responseJson = "";
    private Context context;

    public HttpConnectionClass(Context context) {
        this.context = context;
    }

    /**
     * Posts the JSON and returns the HTTP status code; the response body is left in responseJson.
     */
    public int postJSONObject(String url, JSONObject json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(json.toString().getBytes("UTF-8"));
        out.close();
        int code = connection.getResponseCode();
        // Statuses of 400 and above come through the error stream, which may be null. Asking for
        // getInputStream there would throw instead.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        responseJson = in == null ? "" : read(in);
        connection.disconnect();
        return code;
    }

    /**
     * Returns the body of a GET as text.
     */
    public String sendGetRequest(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then closes it. All bytes are
     * decoded at once, so a multi-byte character split across chunks stays whole.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }
}
