/*
 * Streams one HTTP response to native code. Constructing a loader submits it to a shared cached
 * thread pool; run then reports the status and length, each chunk of up to 8192 bytes, and finally
 * the end. A status above 299, any exception, or an OutOfMemoryError reports failure instead, even
 * after some data has been sent.
 */
package com.he.lynx.aurum;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpLoader implements Runnable {
    private final long ptr;
    private final String url;

    private static final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * The constructor submits this object to the pool, so run may start before construction
     * returns.
     */
    private HttpLoader(long ptr, String url) {
        this.ptr = ptr;
        this.url = url;

        executorService.execute(this);
    }

    @Override
    public void run() {
        try {
            URL url_ref = new URL(url);
            HttpURLConnection urlConnection1 = (HttpURLConnection) url_ref.openConnection();
            urlConnection1.setConnectTimeout(24 * 60);
            urlConnection1.setReadTimeout(120000);
            urlConnection1.setDoOutput(false);
            urlConnection1.setDoInput(true);

            urlConnection1.connect();

            urlConnection1.setInstanceFollowRedirects(true);
            int responseCode = urlConnection1.getResponseCode();

            // Any status of 300 or more reports failure without calling onResponse.
            if (responseCode > 299) {
                urlConnection1.disconnect();
                HttpLoader.onFailure(ptr);
                return;
            }

            HttpLoader.onResponse(ptr, responseCode, urlConnection1.getContentLength());
            try (InputStream is = urlConnection1.getInputStream()) {
                byte[] bytes = new byte[8192];
                int read;
                while ((read = is.read(bytes)) != -1) {
                    // Every call passes the same reused buffer together with the count read, so
                    // only that many leading bytes are valid.
                    HttpLoader.onData(ptr, bytes, read);
                }
            } finally {
                urlConnection1.disconnect();
            }

            HttpLoader.onEnd(ptr);
        } catch (Exception | OutOfMemoryError e) {
            HttpLoader.onFailure(ptr);
        }
    }

    private static native void onResponse(long ptr, int responseCode, int contentLength);

    private static native void onData(long ptr, byte[] data, int length);
    private static native void onEnd(long ptr);
    private static native void onFailure(long ptr);
}
