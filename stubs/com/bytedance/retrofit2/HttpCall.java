// Part of the network SDK stand-in: one call of an API method, run through the interceptors and the client.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HttpCall<T> implements b_2<T> {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "net-call");
        t.setDaemon(true);
        return t;
    });

    private final q retrofit;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private volatile com.bytedance.retrofit2.client.a_2 client;

    HttpCall(q retrofit, ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    @SuppressWarnings("unchecked")
    public u<T> execute() throws Exception {
        Request request = serviceMethod.toRequest(args);
        return (u<T>) new Chain(retrofit.c(), 0, request).a(request);
    }

    @Override
    public void enqueue(final d_2<T> callback) {
        NETWORK.execute(() -> {
            u<T> response;
            try {
                response = execute();
            } catch (Throwable t) {
                retrofit.callbackExecutor.execute(() -> callback.a(this, t));
                return;
            }
            retrofit.callbackExecutor.execute(() -> callback.a(this, response));
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        com.bytedance.retrofit2.client.a_2 c = client;
        if (c != null) c.cancel();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public b_2<T> clone() {
        return new HttpCall<>(retrofit, serviceMethod, args);
    }

    @Override
    public String toString() {
        return "HttpCall{" + serviceMethod + "}";
    }

    private final class Chain implements com.bytedance.retrofit2.c.a_2.a_3 {
        private final List<com.bytedance.retrofit2.c.a_2> interceptors;
        private final int index;
        private final Request request;

        Chain(List<com.bytedance.retrofit2.c.a_2> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request a() {
            return request;
        }

        @Override
        public u<?> a(Request next) throws Exception {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(interceptors, index + 1, next));
            }
            if (canceled) throw new IOException("Canceled");
            com.bytedance.retrofit2.client.a_2 c = retrofit.clientProvider.a();
            client = c;
            return serviceMethod.toResponse(c.a(next));
        }
    }
}
