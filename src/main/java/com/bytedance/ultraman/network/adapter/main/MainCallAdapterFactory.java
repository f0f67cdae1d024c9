package com.bytedance.ultraman.network.adapter.main;

import com.bytedance.mivezo.network.adapter.rxjava.Result;
import com.bytedance.mivezo.network.adapter.rxjava.RxCallAdapter;
import com.bytedance.mivezo.network.retry.Retry;
import com.bytedance.retrofit2.c_2;
import com.bytedance.retrofit2.q;
import com.bytedance.retrofit2.u;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Adapts API methods that return an Observable. The call is enqueued, so the request runs off the
 * subscribing thread. Observable<u<T>> emits the response, Observable<Result<T>> wraps responses and
 * errors, and any other Observable<T> emits the body of a successful response. A @Retry on the method
 * gives the number of retries after network errors.
 */
public final class MainCallAdapterFactory extends c_2.a_2 {

    public static MainCallAdapterFactory create() {
        return new MainCallAdapterFactory();
    }

    private MainCallAdapterFactory() {
    }

    @Override
    public c_2<?> a(Type returnType, Annotation[] annotations, q retrofit) {
        Class<?> rawType = a(returnType);
        if (!io.reactivex.Observable.class.isAssignableFrom(rawType)) {
            return null;
        }
        int attempts = 0;
        for (Annotation annotation : annotations) {
            if (annotation instanceof Retry) {
                attempts = ((Retry) annotation).attempts();
            }
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type observableType = a(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = a(observableType);
        boolean isResult = false;
        boolean isBody = false;
        Type responseType;
        if (rawObservableType == u.class || rawObservableType == Result.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException(rawObservableType.getSimpleName() + " must be parameterized");
            }
            responseType = a(0, (ParameterizedType) observableType);
            isResult = rawObservableType == Result.class;
        } else {
            responseType = observableType;
            isBody = true;
        }
        return new RxCallAdapter<>(responseType, null, true, isResult, isBody, false, false, false, false, attempts);
    }
}
