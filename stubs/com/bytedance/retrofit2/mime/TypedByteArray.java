// Stand-in for the network SDK's byte-array body, by its named face.
package com.bytedance.retrofit2.mime;

public class TypedByteArray extends com.bytedance.retrofit2.d.e {
    public TypedByteArray(String mimeType, byte[] bytes, String... fileNames) {
        super(mimeType, bytes);
    }
}
