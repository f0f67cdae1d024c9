// Stand-in for the network SDK's request body: a MIME type and bytes written to a stream.
package com.bytedance.retrofit2.d;

import java.io.IOException;
import java.io.OutputStream;

public interface h {
    String a();

    long b();

    void a(OutputStream out) throws IOException;
}
