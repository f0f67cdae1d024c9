/*
 * Runs a call asynchronously and emits its one response followed by onComplete. subscribeActual
 * clones the stored call and enqueues the clone with a CallDisposable, which is both the
 * observer's Disposable and the d_2 whose two a overloads take the clone with either a Throwable
 * or a response. dispose sets the disposed flag and cancels the clone; the failure overload then
 * checks isCanceled and the response overload checks the flag, so neither signals a disposed
 * observer.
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

public final class CallObservable<T> extends Observable<u<T>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final com.bytedance.retrofit2.b_2<T> call;
  
  CallObservable(com.bytedance.retrofit2.b_2<T> call) {
    this.call = call;
  }
  
  @Override
  public void subscribeActual(Observer<? super u<T>> observer) {
    if (PatchProxy.proxy(new Object[] { observer }, this, changeQuickRedirect, false, 10011).isSupported)
      return; 
    // As in CallExecuteObservable, every subscription, a retry included, works on its own clone.
    com.bytedance.retrofit2.b_2<T> clonedCall = this.call.clone();
    CallDisposable<T> callDisposable = new CallDisposable<T>(clonedCall, observer);
    // The disposable is handed over before enqueue, so disposing inside observer.onSubscribe stops the
    // request from ever being queued.
    observer.onSubscribe(callDisposable);
    if (!callDisposable.isDisposed())
      clonedCall.enqueue(callDisposable); 
  }
  
  private static final class CallDisposable<T> implements Disposable, com.bytedance.retrofit2.d_2<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final com.bytedance.retrofit2.b_2<?> call;
    
    /**
     * Set just before onComplete. An exception thrown from onComplete then goes to RxJavaPlugins.onError instead of being
     * reported as a second terminal error.
     */
    boolean emitted = false;
    
    /**
     * Volatile so that a dispose made on one thread is seen by the a overloads if they run on
     * another.
     */
    private volatile boolean disposed;
    
    private final Observer<? super u<T>> observer;
    
    CallDisposable(com.bytedance.retrofit2.b_2<?> call, Observer<? super u<T>> observer) {
      this.call = call;
      this.observer = observer;
    }
    
    @Override
    public void dispose() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10010).isSupported)
        return; 
      this.disposed = true;
      this.call.cancel();
    }
    
    @Override
    public boolean isDisposed() {
      return this.disposed;
    }
    
    @Override
    public void a(com.bytedance.retrofit2.b_2<T> failedCall, Throwable throwable) {
      if (PatchProxy.proxy(new Object[] { failedCall, throwable }, this, changeQuickRedirect, false, 10009).isSupported)
        return; 
      // Failures of a canceled clone, as after dispose, are not reported.
      if (failedCall.isCanceled())
        return; 
      try {
        this.observer.onError(throwable);
      } catch (Throwable inner) {
        // If onError itself throws, the original failure and that exception reach RxJavaPlugins
        // together as a CompositeException.
        Exceptions.throwIfFatal(inner);
        RxJavaPlugins.onError(new CompositeException(throwable, inner));
      } 
    }
    
    @Override
    public void a(com.bytedance.retrofit2.b_2<T> respondedCall, u<T> response) {
      if (PatchProxy.proxy(new Object[] { respondedCall, response }, this, changeQuickRedirect, false, 10008).isSupported)
        return; 
      // A response arriving after dispose is dropped with no onNext or onComplete.
      if (this.disposed)
        return; 
      try {
        this.observer.onNext(response);
        // The observer may dispose inside onNext. If so, completion is skipped.
        if (!this.disposed) {
          this.emitted = true;
          this.observer.onComplete();
        } 
        return;
      } catch (Throwable throwable) {
        // emitted being true means the exception came from onComplete, after the stream had
        // already ended.
        if (this.emitted) {
          RxJavaPlugins.onError(throwable);
          return;
        } 
        // An exception from onNext is sent to the observer only while it is still subscribed. After
        // disposal it is dropped.
        if (!this.disposed)
          try {
            this.observer.onError(throwable);
            return;
          } catch (Throwable inner) {
            Exceptions.throwIfFatal(inner);
            RxJavaPlugins.onError(new CompositeException(throwable, inner));
            return;
          }  
        return;
      } 
    }
  }
}
