/*
 * Runs a call synchronously on the subscribing thread and emits its one response followed by
 * onComplete. subscribeActual clones the stored call, hands a CallDisposable wrapping the clone to
 * the observer, calls execute on the clone, and checks the disposed flag between steps.
 * CallDisposable.dispose sets that flag and calls cancel on the clone.
 */
package com.bytedance.mivezo.network.adapter.rxjava;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.u;

public final class CallExecuteObservable<T> extends Observable<u<T>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final com.bytedance.retrofit2.b_2<T> call;
  
  CallExecuteObservable(com.bytedance.retrofit2.b_2<T> call) {
    this.call = call;
  }
  
  @Override
  public void subscribeActual(Observer<? super u<T>> observer) {
    if (PatchProxy.proxy(new Object[] { observer }, this, changeQuickRedirect, false, 10013).isSupported)
      return; 
    // Cloning per subscription leaves the stored call untouched, so each resubscription, such as
    // one made by retryWhen in RxCallAdapter, executes the result of a new clone().
    com.bytedance.retrofit2.b_2<T> clonedCall = this.call.clone();
    CallDisposable callDisposable = new CallDisposable(clonedCall);
    observer.onSubscribe(callDisposable);
    // Disposing inside observer.onSubscribe skips the request entirely.
    if (callDisposable.isDisposed())
      return; 
    // Tells an exception thrown by onComplete apart from one thrown by execute or onNext.
    boolean terminated = false;
    try {
      u<T> response = clonedCall.execute();
      // Disposal is checked again after execute and after onNext, so a disposed observer gets no
      // further signals.
      if (!callDisposable.isDisposed())
        observer.onNext(response); 
      if (!callDisposable.isDisposed()) {
        // Set before onComplete, so an exception from onComplete goes to RxJavaPlugins.onError rather than becoming a second
        // terminal signal.
        terminated = true;
        observer.onComplete();
      } 
    } catch (Throwable throwable) {
      Exceptions.throwIfFatal(throwable);
      if (terminated) {
        RxJavaPlugins.onError(throwable);
        return;
      } 
      // When already disposed, the exception is dropped: it reaches neither the observer nor
      // RxJavaPlugins.
      if (!callDisposable.isDisposed())
        try {
          observer.onError(throwable);
          return;
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(throwable, inner));
          return;
        }  
    } 
  }
  
  private static final class CallDisposable implements Disposable {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final com.bytedance.retrofit2.b_2<?> call;
    
    /**
     * Volatile so that a dispose made on another thread is seen by the checks in subscribeActual
     * while execute runs.
     */
    private volatile boolean disposed;
    
    CallDisposable(com.bytedance.retrofit2.b_2<?> call) {
      this.call = call;
    }
    
    @Override
    public void dispose() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10012).isSupported)
        return; 
      this.disposed = true;
      this.call.cancel();
    }
    
    @Override
    public boolean isDisposed() {
      return this.disposed;
    }
  }
}
