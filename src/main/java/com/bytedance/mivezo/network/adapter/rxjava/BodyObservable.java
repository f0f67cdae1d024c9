/*
 * Turns a stream of u responses into a stream of their payloads. BodyObservable subscribes a
 * BodyObserver to the upstream, which forwards response.e() while response.d() is true and
 * otherwise ends the stream with an HttpException built from that response. The terminated flag,
 * set on that path, swallows the upstream's later onComplete and routes any later onError to
 * RxJavaPlugins, so the downstream receives one terminal signal.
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

public final class BodyObservable<T> extends Observable<T> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * In RxCallAdapter this is a CallObservable or CallExecuteObservable.
   */
  private final Observable<u<T>> upstream;
  
  BodyObservable(Observable<u<T>> upstream) {
    this.upstream = upstream;
  }
  
  @Override
  public void subscribeActual(Observer<? super T> observer) {
    if (PatchProxy.proxy(new Object[] { observer }, this, changeQuickRedirect, false, 10007).isSupported)
      return; 
    // Each subscription gets its own BodyObserver, so terminated is tracked per subscriber.
    this.upstream.subscribe(new BodyObserver<T>(observer));
  }
  
  // Passes on the body of successful responses and reports other responses as HttpException.
  private static class BodyObserver<R> implements Observer<u<R>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final Observer<? super R> downstream;
    
    /**
     * A plain field: the Observable contract delivers upstream signals one at a time, so no
     * synchronization is used.
     */
    private boolean terminated;
    
    BodyObserver(Observer<? super R> downstream) {
      this.downstream = downstream;
    }
    
    public void onComplete() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10006).isSupported)
        return; 
      if (!this.terminated)
        this.downstream.onComplete(); 
    }
    
    public void onSubscribe(Disposable disposable) {
      if (PatchProxy.proxy(new Object[] { disposable }, this, changeQuickRedirect, false, 10004).isSupported)
        return; 
      // The upstream's disposable goes straight through, so a downstream dispose reaches
      // CallDisposable.dispose and cancels the call.
      this.downstream.onSubscribe(disposable);
    }
    
    public void onError(Throwable throwable) {
      if (PatchProxy.proxy(new Object[] { throwable }, this, changeQuickRedirect, false, 10003).isSupported)
        return; 
      if (!this.terminated) {
        this.downstream.onError(throwable);
      } else {
        // A second error after termination is wrapped with its cause and sent to RxJavaPlugins.onError, not
        // downstream.
        AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
        assertionError.initCause(throwable);
        RxJavaPlugins.onError(assertionError);
      } 
    }
    
    public void onNext(u<R> response) {
      if (PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 10005).isSupported)
        return; 
      if (response.d()) {
        this.downstream.onNext(response.e());
        return;
      } 
      // Set before onError so the upstream's follow-up onComplete is dropped by onComplete above.
      this.terminated = true;
      HttpException httpException = new HttpException(response);
      try {
        this.downstream.onError(httpException);
        return;
      } catch (Throwable throwable) {
        // If the downstream throws while handling the error, both throwables go together to
        // RxJavaPlugins.onError.
        Exceptions.throwIfFatal(throwable);
        RxJavaPlugins.onError(new CompositeException(httpException, throwable));
        return;
      } 
    }
  }
}
