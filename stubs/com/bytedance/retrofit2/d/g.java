// Stand-in for the network SDK's response body: a MIME type and a stream of bytes.
package com.bytedance.retrofit2.d;

import java.io.IOException;
import java.io.InputStream;

public interface g {
    String a();

    long b();

    InputStream h_() throws IOException;
}
