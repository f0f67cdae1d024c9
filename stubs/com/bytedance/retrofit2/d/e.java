// Stand-in for the network SDK's byte-array body, used for request and response bodies alike.
package com.bytedance.retrofit2.d;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class e implements g, h {
    private final String mimeType;
    private final byte[] bytes;

    public e(String mimeType, byte[] bytes) {
        this.mimeType = mimeType;
        this.bytes = bytes != null ? bytes : new byte[0];
    }

    @Override
    public String a() {
        return mimeType;
    }

    @Override
    public long b() {
        return bytes.length;
    }

    @Override
    public InputStream h_() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void a(OutputStream out) throws IOException {
        out.write(bytes);
    }

    public byte[] c() {
        return bytes;
    }
}
