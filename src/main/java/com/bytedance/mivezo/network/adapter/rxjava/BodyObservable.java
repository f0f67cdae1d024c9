/*
 * Turns an upstream that emits u response objects into one that emits only each response's e()
 * value. Subscribing through a wraps the caller's observer in a BodyObserver and attaches it to
 * upstream via b. For a response whose d() is false, that observer sends an HttpException down the
 * error path and stops forwarding further terminal events.
 */
package com.bytedance.mivezo.network.adapter.rxjava;

import b.a.n;
import b.a.s;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.u;

public final class BodyObservable<T> extends n<T> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final n<u<T>> upstream;
  
  BodyObservable(n<u<T>> upstream) {
    this.upstream = upstream;
  }
  
  @Override
  public void a(s<? super T> observer) {
    if (PatchProxy.proxy(new Object[] { observer }, this, changeQuickRedirect, false, 10007).isSupported)
      return; 
    this.upstream.b(new BodyObserver<T>(observer));
  }
  
  // Passes on the body of successful responses and reports other responses as HttpException.
  private static class BodyObserver<R> implements s<u<R>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final s<? super R> downstream;
    
    /**
     * Set once a response fails d(); afterwards F_ is dropped, and a later error is not sent
     * downstream but goes to b.a.f.a_2.a wrapped in an AssertionError.
     */
    private boolean terminated;
    
    BodyObserver(s<? super R> downstream) {
      this.downstream = downstream;
    }
    
    public void F_() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10006).isSupported)
        return; 
      if (!this.terminated)
        this.downstream.F_(); 
    }
    
    public void a(b.a.b.b_2 disposable) {
      if (PatchProxy.proxy(new Object[] { disposable }, this, changeQuickRedirect, false, 10004).isSupported)
        return; 
      // The disposable is passed straight through, so disposing from downstream reaches the
      // upstream unchanged.
      this.downstream.a(disposable);
    }
    
    public void a(Throwable throwable) {
      if (PatchProxy.proxy(new Object[] { throwable }, this, changeQuickRedirect, false, 10003).isSupported)
        return; 
      if (!this.terminated) {
        this.downstream.a(throwable);
      } else {
        AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
        assertionError.initCause(throwable);
        b.a.f.a_2.a(assertionError);
      } 
    }
    
    public void a_(u<R> response) {
      if (PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 10005).isSupported)
        return; 
      if (response.d()) {
        this.downstream.a_(response.e());
        return;
      } 
      // Set before the error is delivered so that the upstream's later F_ is not forwarded as a
      // second terminal event.
      this.terminated = true;
      HttpException httpException = new HttpException(response);
      try {
        this.downstream.a(httpException);
        return;
      } catch (Throwable throwable) {
        b.a.c.b_2.b(throwable);
        b.a.f.a_2.a(new b.a.c.a_2(httpException, throwable));
        return;
      } 
    }
  }
}
