/*
 * Runtime exception built from a u response; it keeps b() as code, a().c() as reason and the
 * response itself, and uses formatMessage for its message.
 */
package com.bytedance.mivezo.network.adapter.rxjava;

import android.annotation.SuppressLint;

import androidx.core.util.Preconditions;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.u;

public class HttpException extends RuntimeException {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final int code;
  
  private final String reason;
  
  /**
   * transient, so the response is left out when the exception is serialized with Java
   * serialization.
   */
  private final transient u<?> response;
  
  public HttpException(u<?> response) {
    super(formatMessage(response));
    this.code = response.b();
    this.reason = response.a().c();
    this.response = response;
  }
  
  @SuppressLint({"RestrictedApi"})
  private static String formatMessage(u<?> response) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { response }, null, changeQuickRedirect, true, 10014);
    if (patchProxyResult.isSupported)
      return (String)patchProxyResult.result; 
    Preconditions.checkNotNull(response, "response == null");
    // If b() returns 404 and a().c() returns "Not Found", the message is "HTTP 404 Not Found";
    // since this runs inside the super call before any field is set, a null response fails with
    // "response == null".
    return "HTTP " + response.b() + " " + response.a().c();
  }
}
