/*
 * Asynchronous counterpart of CallExecuteObservable: it clones the call per subscriber and passes
 * a CallDisposable to the observer. Unless that observer disposed at once, it enqueues the clone
 * with the same object as its callback. The CallDisposable therefore both cancels the call from
 * a() and receives the outcome. A response becomes one a_ followed by F_, and a failure becomes an
 * error unless the call was canceled; the disposed flag is checked first so nothing reaches a
 * disposed observer.
 */
package com.bytedance.mivezo.network.adapter.rxjava;

import b.a.n;
import b.a.s;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.u;

public final class CallObservable<T> extends n<u<T>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final com.bytedance.retrofit2.b_2<T> call;
  
  CallObservable(com.bytedance.retrofit2.b_2<T> call) {
    this.call = call;
  }
  
  @Override
  public void a(s<? super u<T>> observer) {
    if (PatchProxy.proxy(new Object[] { observer }, this, changeQuickRedirect, false, 10011).isSupported)
      return; 
    com.bytedance.retrofit2.b_2<T> clonedCall = this.call.clone();
    CallDisposable<T> callDisposable = new CallDisposable<T>(clonedCall, observer);
    observer.a(callDisposable);
    if (!callDisposable.J_())
      clonedCall.enqueue(callDisposable); 
  }
  
  private static final class CallDisposable<T> implements b.a.b.b_2, com.bytedance.retrofit2.d_2<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final com.bytedance.retrofit2.b_2<?> call;
    
    /**
     * Set just before F_ so an exception thrown from F_ goes to b.a.f.a_2.a instead of to
     * observer.a as a second terminal event.
     */
    boolean emitted = false;
    
    private volatile boolean disposed;
    
    private final s<? super u<T>> observer;
    
    CallDisposable(com.bytedance.retrofit2.b_2<?> call, s<? super u<T>> observer) {
      this.call = call;
      this.observer = observer;
    }
    
    @Override
    public void a() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10010).isSupported)
        return; 
      this.disposed = true;
      this.call.cancel();
    }
    
    @Override
    public boolean J_() {
      return this.disposed;
    }
    
    @Override
    public void a(com.bytedance.retrofit2.b_2<T> failedCall, Throwable throwable) {
      if (PatchProxy.proxy(new Object[] { failedCall, throwable }, this, changeQuickRedirect, false, 10009).isSupported)
        return; 
      // A failure of a canceled call, such as one canceled through a() on disposal, is dropped
      // instead of being sent to the observer.
      if (failedCall.isCanceled())
        return; 
      try {
        this.observer.a(throwable);
      } catch (Throwable inner) {
        b.a.c.b_2.b(inner);
        b.a.f.a_2.a(new b.a.c.a_2(throwable, inner));
      } 
    }
    
    @Override
    public void a(com.bytedance.retrofit2.b_2<T> respondedCall, u<T> response) {
      if (PatchProxy.proxy(new Object[] { respondedCall, response }, this, changeQuickRedirect, false, 10008).isSupported)
        return; 
      // A response that arrives after disposal is dropped.
      if (this.disposed)
        return; 
      try {
        this.observer.a_(response);
        if (!this.disposed) {
          this.emitted = true;
          this.observer.F_();
        } 
        return;
      } catch (Throwable throwable) {
        if (this.emitted) {
          b.a.f.a_2.a(throwable);
          return;
        } 
        // When disposed, the exception from a_ is dropped without reaching the observer.
        if (!this.disposed)
          try {
            this.observer.a(throwable);
            return;
          } catch (Throwable inner) {
            b.a.c.b_2.b(inner);
            b.a.f.a_2.a(new b.a.c.a_2(throwable, inner));
            return;
          }  
        return;
      } 
    }
  }
}
