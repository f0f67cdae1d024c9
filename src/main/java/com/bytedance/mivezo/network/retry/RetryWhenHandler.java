/*
 * Builds the retry-signal stream for an RxJava Observable. Each upstream error becomes either a
 * one-shot timer, whose emission asks for another attempt, or an error, which ends retrying. Only
 * IOExceptions are retried, at most maxRetries times, with delays of 0, 1, 3, 7 and so on seconds.
 * The attempt count is kept on the handler instance and is never reset, so one instance spends a
 * single budget across every stream it is applied to.
 */
package com.bytedance.mivezo.network.retry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.bytedance.common.utility.Logger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 指数方式重试handler
 */
public final class RetryWhenHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
    public static ChangeQuickRedirect patchRedirect;

    private final String tag = "RetryWhenHandler";
    private int maxRetries = 0;
    private int retryCount;

    public RetryWhenHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{observable}, this, patchRedirect, false, 10028);
        if (result.isSupported) {
            return (ObservableSource) result.result;
        }
        return observable
                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 10027);
                        if (result.isSupported) {
                            return (ObservableSource) result.result;
                        }
                        // Because of the short-circuit, only IOExceptions advance retryCount. With
                        // maxRetries of 0, the first increment gives 1, which fails the check, so
                        // nothing is retried.
                        if (throwable instanceof IOException && ++retryCount <= maxRetries) {
                            Logger.d(tag, "api network error, it will retry " + retryCount);
                            // The delay is 2^(n-1)-1 seconds, so the first retry fires at once and
                            // the third waits 3 seconds.
                            return Observable.timer((long) Math.pow(2, retryCount - 1) - 1, TimeUnit.SECONDS);
                        }
                        // Non-IO errors, and any error once the budget is spent, go to Observable.error with
                        // the original throwable.
                        return Observable.error(throwable);
                    }
                });
    }
}
