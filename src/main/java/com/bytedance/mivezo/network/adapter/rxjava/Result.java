/*
 * Holds either a u response or a Throwable. Each factory sets exactly one field and leaves the
 * other null, and the private constructor stops code outside the class from creating other
 * combinations.
 */
package com.bytedance.mivezo.network.adapter.rxjava;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.u;

public final class Result<T> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final Throwable error;
  
  private final u<T> response;
  
  public static <T> Result<T> failure(Throwable error) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { error }, null, changeQuickRedirect, true, 10015);
    if (patchProxyResult.isSupported)
      return (Result<T>)patchProxyResult.result; 
    // A null error is rejected with NullPointerException, so failure never builds a Result without
    // an error.
    if (error != null)
      return new Result<T>(null, error); 
    throw new NullPointerException("error == null");
  }
  
  public static <T> Result<T> success(u<T> response) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { response }, null, changeQuickRedirect, true, 10016);
    if (patchProxyResult.isSupported)
      return (Result<T>)patchProxyResult.result; 
    // A null response is likewise rejected, so success never builds a Result without a response.
    if (response != null)
      return new Result<T>(response, null); 
    throw new NullPointerException("response == null");
  }
  
  private Result(u<T> response, Throwable error) {
    this.response = response;
    this.error = error;
  }
}
