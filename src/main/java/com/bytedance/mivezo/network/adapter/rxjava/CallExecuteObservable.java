/*
 * Runs a b_2 call synchronously for each subscriber and delivers its single response followed by
 * F_. Each subscription clones the stored call and hands a CallDisposable to the observer before
 * executing. Disposal is checked between steps so a disposed subscriber receives no further
 * events.
 */
package com.bytedance.mivezo.network.adapter.rxjava;

import b.a.n;
import b.a.s;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.u;

public final class CallExecuteObservable<T> extends n<u<T>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final com.bytedance.retrofit2.b_2<T> call;
  
  CallExecuteObservable(com.bytedance.retrofit2.b_2<T> call) {
    this.call = call;
  }
  
  @Override
  public void a(s<? super u<T>> observer) {
    if (PatchProxy.proxy(new Object[] { observer }, this, changeQuickRedirect, false, 10013).isSupported)
      return; 
    // Cloning gives each subscription its own call, so the stored call can be subscribed to more
    // than once.
    com.bytedance.retrofit2.b_2<T> clonedCall = this.call.clone();
    CallDisposable callDisposable = new CallDisposable(clonedCall);
    observer.a(callDisposable);
    // observer.a may dispose at once; in that case execute is never called.
    if (callDisposable.J_())
      return; 
    // Set just before F_, so an exception thrown from F_ goes to b.a.f.a_2.a rather than to the
    // observer as a second terminal event.
    boolean terminated = false;
    try {
      u<T> response = clonedCall.execute();
      if (!callDisposable.J_())
        observer.a_(response); 
      if (!callDisposable.J_()) {
        terminated = true;
        observer.F_();
      } 
    } catch (Throwable throwable) {
      b.a.c.b_2.b(throwable);
      if (terminated) {
        b.a.f.a_2.a(throwable);
        return;
      } 
      // When already disposed, the exception is dropped after b.a.c.b_2.b.
      if (!callDisposable.J_())
        try {
          observer.a(throwable);
          return;
        } catch (Throwable inner) {
          b.a.c.b_2.b(inner);
          b.a.f.a_2.a(new b.a.c.a_2(throwable, inner));
          return;
        }  
    } 
  }
  
  private static final class CallDisposable implements b.a.b.b_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final com.bytedance.retrofit2.b_2<?> call;
    
    /**
     * volatile so that disposal made on another thread is seen by the J_ checks in a.
     */
    private volatile boolean disposed;
    
    CallDisposable(com.bytedance.retrofit2.b_2<?> call) {
      this.call = call;
    }
    
    @Override
    public void a() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10012).isSupported)
        return; 
      // The flag is set before cancel so the checks in a see disposal even when cancel makes
      // execute throw.
      this.disposed = true;
      this.call.cancel();
    }
    
    @Override
    public boolean J_() {
      return this.disposed;
    }
  }
}
