// Stand-in for the common network helper's POST: sends the body over okhttp to the local server and returns the reply text.
package com.ss.android.common.b;

import com.bytedance.common.utility.j;
import com.bytedance.ttnet.LocalHost;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class b_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** POSTs body to url; maxLength > 0 limits the reply's length. */
    public static String a(int maxLength, String url, byte[] body, j.a_2 compress, String contentType) throws Exception {
        byte[] payload = body == null ? new byte[0] : body;
        Request.Builder request = new Request.Builder().url(LocalHost.rewrite(url));
        if (compress == j.a_2.GZIP) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(payload);
            }
            payload = out.toByteArray();
            request.header("Content-Encoding", "gzip");
        }
        request.post(RequestBody.create(contentType == null ? null : MediaType.parse(contentType), payload));
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            String text = response.body() == null ? "" : response.body().string();
            if (maxLength > 0 && text.length() > maxLength) {
                throw new IOException("reply longer than " + maxLength);
            }
            return text;
        }
    }
}
