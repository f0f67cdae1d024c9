/*
 * Decodes a value with a Wire ProtoAdapter from the stream that h_() returns, then reports success
 * or failure to the callback if one was given. b forwards to convert.
 */
package com.bytedance.mivezo.network.api;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.d.g;
import com.bytedance.retrofit2.e_2;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.io.InputStream;

/** Converts HTTP response bodies to protocol buffers. */
public final class ProtoResponseBodyConverter<T> implements e_2<g, T> {
  public static ChangeQuickRedirect patchRedirect;
  private final ProtoAdapter<T> adapter;
  private final ResponseCallback callback;

  ProtoResponseBodyConverter(ProtoAdapter<T> adapter, ResponseCallback callback) {
    this.adapter = adapter;
    this.callback = callback;
  }

  @Override public T b(g value) throws IOException {
    return convert(value);
  }

  public T convert(g value) throws IOException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 10036);
    if (result.isSupported) {
      return (T) result.result;
    }
    // Starting at null lets the finally block skip close when h_() itself threw.
    InputStream stream = null;
    try {
      stream = value.h_();
      T resp = adapter.decode(stream);
      if (callback != null) {
        callback.onSuccess();
      }
      return resp;
    } catch (Throwable t) {
      // Errors from h_() or from decode reach the callback with the original value and are then
      // rethrown unchanged.
      if (callback != null) {
        callback.onError(value, t);
      }
      throw t;
    } finally {
      if (stream != null) {
        try {
          // Close failures are swallowed so they never replace the result or the original error.
          stream.close();
        } catch (Exception ignored) {
        }
      }
    }
  }
}
