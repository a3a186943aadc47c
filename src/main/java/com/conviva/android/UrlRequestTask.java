/*
 * Runs one configured request on whatever thread executes it. configure stores the inputs; run
 * opens the connection, writes the JSON body when there is one, reads the status and body, and
 * reports through the callback if one is set. A failure at any step becomes a false result
 * carrying the exception text.
 */
package com.conviva.android;

import com.conviva.api.services.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request of UrlHttpSender: sends the data with the given method and hands the response
 * body to the callback, with success for a 2xx status.
 */
class UrlRequestTask implements Runnable {
    private String key;
    private String url;
    private String data;
    private String method;
    private int timeoutMs;
    private ResultCallback callback;

    /**
     * Each call replaces all inputs, so one task can be reconfigured. If run is called before
     * configure, url is null, and the URL constructor's exception reaches the callback as false.
     */
    void configure(String key, String url, String data, String method, int timeoutMs, ResultCallback callback) {
        this.key = key;
        this.url = url;
        this.data = data;
        this.method = method;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method == null ? "POST" : method);
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // No body is written for GET, since setDoOutput would turn a GET into a POST.
            if (data != null && !"GET".equals(connection.getRequestMethod())) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            boolean success = status >= 200 && status < 300;
            // The error stream can be null; the next line turns that into an empty body.
            InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (callback != null) callback.onResult(success, body);
        } catch (Exception e) {
            if (callback != null) callback.onResult(false, e.toString());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            // The whole body is buffered in memory before it is decoded as UTF-8.
            return out.toString("UTF-8");
        }
    }
}
