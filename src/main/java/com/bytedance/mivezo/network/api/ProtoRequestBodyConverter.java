/*
 * Encodes a value with a Wire ProtoAdapter into a byte array and passes it to the object the
 * converter returns, together with the application/x-protobuf content type. The interface method b
 * does nothing itself and hands straight over to convert.
 */
package com.bytedance.mivezo.network.api;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.d.h;
import com.bytedance.retrofit2.e_2;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

/** Converts protocol buffers to HTTP request bodies. */
public final class ProtoRequestBodyConverter<T> implements e_2<T, h> {
  public static ChangeQuickRedirect patchRedirect;
  private final ProtoAdapter<T> adapter;

  ProtoRequestBodyConverter(ProtoAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override public h b(T value) throws IOException {
    return convert(value);
  }

  public h convert(T value) throws IOException {
    // If the hotfix proxy reports the call as supported, its result is returned and the encoding
    // below is skipped.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 10035);
    if (result.isSupported) {
      return (h) result.result;
    }
    okio.Buffer buffer = new okio.Buffer();
    adapter.encode(buffer, value);
    return new com.bytedance.retrofit2.d.e("application/x-protobuf", buffer.readByteArray());
  }
}
