/*
 * Supplies protobuf converters for Wire Message classes. The first a method builds a
 * ProtoRequestBodyConverter and the second builds a ProtoResponseBodyConverter, each around the
 * ProtoAdapter that Wire returns for the given class. Both accept only a plain Class that extends
 * Message and return null for anything else. Each public method first asks PatchProxy, and when
 * the result is marked supported it returns that result instead of running its body. Instances
 * come only from getInstance, which creates a new one on every call.
 */
package com.bytedance.mivezo.network.api;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.d.g;
import com.bytedance.retrofit2.d.h;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.q;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class ProtoConverterFactory extends e_2.a_2 {
    public static ChangeQuickRedirect patchRedirect;

    public static ProtoConverterFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 10031);
        if (result.isSupported) {
            return (ProtoConverterFactory) result.result;
        }
        return new ProtoConverterFactory(null);
    }

    /**
     * Set only by the private constructor, which getInstance calls with null.
     */
    private final ApiProvider callbackProvider;

    private ProtoConverterFactory(ApiProvider callbackProvider) {
        this.callbackProvider = callbackProvider;
    }

    @Override
    public e_2<?, h> a(Type type, Annotation[] parameterAnnotations,
                                                           Annotation[] methodAnnotations, q retrofit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, patchRedirect, false, 10032);
        if (result.isSupported) {
            return (e_2) result.result;
        }
        // A parameterized type such as List<Foo> is not a Class, so it is declined here even when
        // Foo extends Message.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!Message.class.isAssignableFrom(c)) {
            return null;
        }

        @SuppressWarnings("unchecked")
        ProtoAdapter<?> adapter = ProtoAdapter.get((Class<? extends Message>) c);
        return new ProtoRequestBodyConverter<>(adapter);
    }

    @Override
    public e_2<g, ?> a(Type type, Annotation[] annotations, q retrofit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, annotations, retrofit}, this, patchRedirect, false, 10034);
        if (result.isSupported) {
            return (e_2) result.result;
        }
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!Message.class.isAssignableFrom(c)) {
            return null;
        }

        @SuppressWarnings("unchecked")
        ProtoAdapter<?> adapter = ProtoAdapter.get((Class<? extends Message>) c);
        if (callbackProvider != null) {
            // the converter built with the callback is discarded; the returned one has no callback
            new ProtoResponseBodyConverter<>(adapter, callbackProvider.getApi());
        }
        return new ProtoResponseBodyConverter<>(adapter, null);
    }
}
