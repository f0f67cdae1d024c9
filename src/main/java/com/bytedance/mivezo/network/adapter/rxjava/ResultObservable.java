/*
 * Converts a stream of u responses into a stream of Result values, in which an upstream error
 * arrives as an item rather than as onError. ResultObserver wraps each response as Result.success
 * and turns an upstream error into one Result.failure item followed by onComplete; subscription
 * and completion pass straight through.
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

public final class ResultObservable<T> extends Observable<Result<T>> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final Observable<u<T>> upstream;
  
  ResultObservable(Observable<u<T>> upstream) {
    this.upstream = upstream;
  }
  
  @Override
  public void subscribeActual(Observer<? super Result<T>> observer) {
    if (PatchProxy.proxy(new Object[] { observer }, this, changeQuickRedirect, false, 10021).isSupported)
      return; 
    // In RxCallAdapter the upstream is a CallObservable or CallExecuteObservable, each emitting
    // one response, so the downstream sees one Result and then onComplete.
    this.upstream.subscribe(new ResultObserver<T>(observer));
  }
  
  // Wraps responses and errors into Result items so that errors do not terminate the stream with onError.
  private static class ResultObserver<R> implements Observer<u<R>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private final Observer<? super Result<R>> downstream;
    
    ResultObserver(Observer<? super Result<R>> downstream) {
      this.downstream = downstream;
    }
    
    public void onComplete() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10020).isSupported)
        return; 
      this.downstream.onComplete();
    }
    
    public void onSubscribe(Disposable disposable) {
      if (PatchProxy.proxy(new Object[] { disposable }, this, changeQuickRedirect, false, 10018).isSupported)
        return; 
      this.downstream.onSubscribe(disposable);
    }
    
    /**
     * The error becomes a failure item followed by onComplete, so subscribers see a normal completion.
     */
    public void onError(Throwable throwable) {
      if (PatchProxy.proxy(new Object[] { throwable }, this, changeQuickRedirect, false, 10017).isSupported)
        return; 
      // Example: an error E becomes onNext(Result.failure(E)) then onComplete. If that onNext
      // throws X, X goes to downstream.onError instead and onComplete is skipped; if onError also
      // throws Y, X and Y go to RxJavaPlugins together.
      try {
        this.downstream.onNext(Result.failure(throwable));
      } catch (Throwable inner) {
        try {
          this.downstream.onError(inner);
        } catch (Throwable nested) {
          Exceptions.throwIfFatal(nested);
          RxJavaPlugins.onError(new CompositeException(inner, nested));
        } 
        return;
      } 
      this.downstream.onComplete();
    }
    
    public void onNext(u<R> response) {
      if (PatchProxy.proxy(new Object[] { response }, this, changeQuickRedirect, false, 10019).isSupported)
        return; 
      // Every response is wrapped, whatever its status; unlike BodyObserver, no check on the
      // response is made here.
      this.downstream.onNext(Result.success(response));
    }
  }
}
