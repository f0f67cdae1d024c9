/*
 * Builds the reactive wrapper for a call from flags fixed at construction. a(call) picks an async
 * or sync source, optionally wraps it in ResultObservable or BodyObservable, applies subscribeOn
 * when a scheduler is set, then converts to Flowable, Single, Maybe, Completable or plain
 * Observable and attaches retryWhen with the error code. a() returns the response type given to
 * the constructor.
 */
package com.bytedance.mivezo.network.adapter.rxjava;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mivezo.network.retry.RetryWhenHandler;
import com.bytedance.mivezo.network.retry.RetryWithBackoff;

import java.lang.reflect.Type;

public class RxCallAdapter<R> implements com.bytedance.retrofit2.c_2<R> {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  private final boolean async;
  
  private final boolean body;
  
  private final boolean completable;
  
  private final int errorCode;
  
  private final boolean flowable;
  
  private final boolean maybe;
  
  private final Scheduler scheduler;
  
  private final boolean single;
  
  private final Type responseType;
  
  private final boolean result;
  
  public RxCallAdapter(Type responseType, Scheduler scheduler, boolean async, boolean result, boolean body, boolean flowable, boolean single, boolean maybe, boolean completable, int errorCode) {
    this.responseType = responseType;
    this.scheduler = scheduler;
    this.async = async;
    this.result = result;
    this.body = body;
    this.flowable = flowable;
    this.single = single;
    this.maybe = maybe;
    this.completable = completable;
    this.errorCode = errorCode;
  }
  
  // Wraps the call in the observable selected by the flags and converts it to the requested reactive type with retry handling.
  @Override
  public <R1> R a(com.bytedance.retrofit2.b_2<R1> call) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { call }, this, changeQuickRedirect, false, 10022);
    if (patchProxyResult.isSupported)
      return (R)patchProxyResult.result; 
    Observable observable;
    // async selects CallObservable, which uses enqueue; otherwise CallExecuteObservable calls
    // execute on the subscribing thread, which is the scheduler's thread when one is set.
    if (this.async) {
      observable = new CallObservable<R1>(call);
    } else {
      observable = new CallExecuteObservable<R1>(call);
    } 
    // result is checked first, so with both result and body set only ResultObservable applies.
    // With result set, call failures become items and the retry handler never sees them as errors.
    if (this.result) {
      observable = new ResultObservable<R1>(observable);
    } else if (this.body) {
      observable = new BodyObservable<R1>(observable);
    } 
    if (this.scheduler != null)
      observable = observable.subscribeOn(this.scheduler); 
    // The first true flag among flowable, single, maybe and completable wins. Each retry
    // resubscribes the chain, which clones the call again.
    if (this.flowable)
      return (R)observable.toFlowable(BackpressureStrategy.LATEST).retryWhen(new RetryWithBackoff(this.errorCode)); 
    if (this.single)
      return (R)observable.singleOrError().retryWhen(new RetryWithBackoff(this.errorCode)); 
    if (this.maybe)
      return (R)observable.firstElement().retryWhen(new RetryWithBackoff(this.errorCode)); 
    if (this.completable)
      return (R)observable.ignoreElements().retryWhen(new RetryWithBackoff(this.errorCode)); 
    // With no type flag set, the Observable passes through RxJavaPlugins.onAssembly and uses
    // RetryWhenHandler instead of RetryWithBackoff.
    return (R)RxJavaPlugins.onAssembly(observable).retryWhen(new RetryWhenHandler(this.errorCode));
  }
  
  @Override
  public Type a() {
    return this.responseType;
  }
}
