/*
 * Runs each POST on a shared cached thread pool and hands the result back through HttpCallback on
 * the main looper. post opens the connection, writes the body, and then reads either the body or
 * the error body. It folds the outcome into one code in which 0 means success. The pool and the
 * main Handler both belong to the single INSTANCE.
 */
package com.prinodor.exemplifiedstakeskbvvx.undercuringytnet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts off the main thread and answers on it. A network failure answers with code -2, any other
 * failure with -1, and a non-2xx reply with its HTTP status.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void post(String url, String body, Map<String, String> headers, HttpCallback callback) {
        executor.execute(() -> {
            int code;
            String text;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
                }
                // Headers are applied first, so a caller's Content-Type wins; the form-encoded
                // default is set only when none was given.
                if (conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(String.valueOf(body).getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                // Example: 201 reads the input stream and is then reported as 0, so onSuccess
                // runs. 404 reads the error stream and reaches onFailure with that body and 404.
                InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
                text = read(in);
                if (code >= 200 && code < 300) code = 0;
            } catch (IOException e) {
                code = -2;
                text = e.toString();
                Log.w("NetworkManager", "post to " + url + " failed: " + text);
            } catch (Exception e) {
                code = -1;
                text = e.toString();
            }
            final int result = code;
            final String reply = text;
            // The callback runs inside a try, so an exception it throws is printed instead of
            // escaping into the main looper.
            main.post(() -> {
                try {
                    if (result == 0) callback.onSuccess(reply);
                    else callback.onFailure(reply, result);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        });
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when the reply has no body; that case becomes an empty
        // string.
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
