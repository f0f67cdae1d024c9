/*
 * Applies an exponential retry policy to Flowable streams. Each upstream error is mapped to either
 * a timer Flowable that signals another attempt or an error Flowable that stops retrying. Only
 * IOExceptions count toward maxRetries. retryCount lives on the instance without being reset, so
 * repeated use of one instance draws on one shared budget.
 */
package com.bytedance.mivezo.network.retry;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.bytedance.common.utility.Logger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import org.reactivestreams.Publisher;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 指数方式重试handler（背压流）
 */
public class RetryWithBackoff implements Function<Flowable<Throwable>, Publisher<?>> {
    public static ChangeQuickRedirect patchRedirect;

    private final static String tag = "c";
    private int maxRetries = 0;
    private int retryCount;

    public RetryWithBackoff(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> observable) throws Exception {
        // A supported hotfix result is returned in place of the retry stream built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{observable}, this, patchRedirect, false, 10030);
        if (result.isSupported) {
            return (Publisher) result.result;
        }
        return observable
                .flatMap(new Function<Throwable, Publisher<?>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Publisher<?> apply(Throwable throwable) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 10029);
                        if (result.isSupported) {
                            return (Publisher) result.result;
                        }
                        if (throwable instanceof IOException && ++retryCount <= maxRetries) {
                            // For retryCount 1, 2, 3 and 4 the delay is 0, 1, 3 and 7 seconds. The
                            // long cast truncates the double from Math.pow, which is exact for
                            // these powers of two.
                            long delay = (long) Math.pow(2, retryCount - 1) - 1;
                            Logger.d(tag, "api network error, it will retry " + retryCount + "," + delay);
                            // The timer is built as an Observable that emits one value and is then
                            // converted, keeping only the latest item if downstream lags.
                            return Observable.timer(delay, TimeUnit.SECONDS).toFlowable(BackpressureStrategy.LATEST);
                        }
                        // The original throwable is passed on with the same BackpressureStrategy.LATEST as the
                        // retry branch.
                        return Observable.error(throwable).toFlowable(BackpressureStrategy.LATEST);
                    }
                });
    }
}
