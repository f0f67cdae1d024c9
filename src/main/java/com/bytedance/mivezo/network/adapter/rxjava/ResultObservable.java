/*
 * Converts an upstream of u responses into a stream of Result items. Subscribing through a
 * attaches a ResultObserver to upstream via b. That observer wraps each response with
 * Result.success and turns an upstream error into a Result.failure item followed by F_.
 */
package com.bytedance.mivezo.network.adapter.rxjava;

import b.a.n;
import b.a.s;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.u;

public final class ResultObservable<T> extends n<Result<T>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final n<u<T>> upstream;
  
  ResultObservable(n<u<T>> upstream) {
    this.upstream = upstream;
  }
  
  @Override
  public void a(s<? super Result<T>> observer) {
    if (PatchProxy.proxy(new Object[] { observer }, this, changeQuickRedirect, false, 10021).isSupported)
      return; 
    this.upstream.b(new ResultObserver<T>(observer));
  }
  
  // Wraps responses and errors into Result items so that errors do not terminate the stream with onError.
  private static class ResultObserver<R> implements s<u<R>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final s<? super Result<R>> downstream;
    
    ResultObserver(s<? super Result<R>> downstream) {
      this.downstream = downstream;
    }
    
    public void F_() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10020).isSupported)
        return; 
      this.downstream.F_();
    }
    
    public void a(b.a.b.b_2 disposable) {
      if (PatchProxy.proxy(new Object[] { disposable }, this, changeQuickRedirect, false, 10018).isSupported)
        return; 
      // The disposable is passed through unchanged, so disposal from downstream reaches the
      // upstream directly.
      this.downstream.a(disposable);
    }
    
    public void a(Throwable throwable) {
      if (PatchProxy.proxy(new Object[] { throwable }, this, changeQuickRedirect, false, 10017).isSupported)
        return; 
      // If emitting the failure item throws, that throwable goes to downstream.a and F_ is
      // skipped; if that throws too, both go to b.a.f.a_2.a as a b.a.c.a_2.
      try {
        this.downstream.a_(Result.failure(throwable));
      } catch (Throwable inner) {
        try {
          this.downstream.a(inner);
        } catch (Throwable nested) {
          b.a.c.b_2.b(nested);
          b.a.f.a_2.a(new b.a.c.a_2(inner, nested));
        } 
        return;
      } 
      this.downstream.F_();
    }
    
    public void a_(u<R> response) {
      if (PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 10019).isSupported)
        return; 
      // Result.success throws NullPointerException on a null response, so a null item from
      // upstream fails here instead of reaching downstream.
      this.downstream.a_(Result.success(response));
    }
  }
}
