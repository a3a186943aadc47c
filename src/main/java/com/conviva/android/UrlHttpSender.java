/*
 * Checks that the target URL uses https, then runs the request in a UrlRequestTask on a new
 * thread, so send returns before the request completes. Results reach the caller only through the
 * callback.
 */
package com.conviva.android;

import java.net.MalformedURLException;
import java.net.URL;

import com.conviva.api.services.HttpSender;
import com.conviva.api.services.ResultCallback;

/**
 * Provides a default HTTPS sending class for Android devices.
 */

public class UrlHttpSender implements HttpSender {
    @Override
    public void send(String key, String url, String data, String dsqtype,
                                  int timeout_ms, ResultCallback cb) {
        // A malformed URL or any scheme other than https fails through the callback, when one is
        // given, and no thread is started.
        try {
            URL u = new URL(url);
            String protocol = u.getProtocol();
            if (!protocol.equals("https")) {
                if (cb != null) {
                    cb.onResult(false, "plaintext connections not allowed");
                }
                return;
            }
        } catch (MalformedURLException e) {
            if (cb != null) {
                cb.onResult(false,e.toString());
            }
            return;
        }
        UrlRequestTask task = new UrlRequestTask();
        task.configure(key, url, data, dsqtype, timeout_ms, cb);
        Thread t = new Thread(task);
        t.start();
    }
}
