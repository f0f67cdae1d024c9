// Part of the network SDK stand-in: reads one API method's annotations and builds its requests.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.d.e;
import com.bytedance.retrofit2.d.g;
import com.bytedance.retrofit2.d.h;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServiceMethod {
    private final q retrofit;
    private final Method method;
    private final String httpMethod;
    private final String relativeUrl;
    private final List<com.bytedance.retrofit2.client.b_2> headers = new ArrayList<>();
    private final boolean formEncoded;
    private final Annotation[][] parameterAnnotations;
    private final Type[] parameterTypes;
    private final c_2<?> callAdapter;
    private final Type responseType;
    private e_2<g, ?> responseConverter;

    ServiceMethod(q retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        String verb = null;
        String path = "";
        boolean form = false;
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof com.bytedance.retrofit2.b.t) {
                verb = "POST";
                path = ((com.bytedance.retrofit2.b.t) a).a();
            } else if (a instanceof com.bytedance.retrofit2.b.h) {
                verb = "GET";
                path = ((com.bytedance.retrofit2.b.h) a).a();
            } else if (a instanceof com.bytedance.retrofit2.b.n) {
                for (String line : ((com.bytedance.retrofit2.b.n) a).a()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.add(new com.bytedance.retrofit2.client.b_2(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                    }
                }
            } else if (a instanceof com.bytedance.retrofit2.b.g) {
                form = true;
            }
        }
        if (verb == null) {
            throw new IllegalArgumentException("No HTTP method annotation on " + method);
        }
        this.httpMethod = verb;
        this.relativeUrl = path;
        this.formEncoded = form;
        this.parameterAnnotations = method.getParameterAnnotations();
        this.parameterTypes = method.getGenericParameterTypes();

        Type returnType = method.getGenericReturnType();
        c_2<?> adapter = null;
        for (c_2.a_2 factory : retrofit.callAdapterFactories) {
            adapter = factory.a(returnType, method.getAnnotations(), retrofit);
            if (adapter != null) break;
        }
        this.callAdapter = adapter;
        if (adapter != null) {
            this.responseType = adapter.a();
        } else if (q.rawType(returnType).isAssignableFrom(HttpCall.class) && returnType instanceof ParameterizedType) {
            this.responseType = c_2.a_2.a(0, (ParameterizedType) returnType);
        } else {
            throw new IllegalArgumentException("No call adapter for " + returnType + " of " + method);
        }
    }

    Object invoke(Object[] args) {
        HttpCall<Object> call = new HttpCall<>(retrofit, this, args);
        return callAdapter != null ? callAdapter.a(call) : call;
    }

    Request toRequest(Object[] args) throws IOException {
        String url = relativeUrl;
        StringBuilder query = new StringBuilder();
        StringBuilder form = new StringBuilder();
        List<com.bytedance.retrofit2.client.b_2> requestHeaders = new ArrayList<>(headers);
        h body = null;
        boolean addCommonParams = true;
        Object extraInfo = null;
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            for (Annotation a : parameterAnnotations[i]) {
                if (a instanceof com.bytedance.retrofit2.b.ag) {
                    if (value != null) url = value.toString();
                } else if (a instanceof com.bytedance.retrofit2.b.z) {
                    if (value != null) addPair(query, ((com.bytedance.retrofit2.b.z) a).a(), value);
                } else if (a instanceof com.bytedance.retrofit2.b.aa) {
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            if (entry.getValue() != null) addPair(query, entry.getKey().toString(), entry.getValue());
                        }
                    }
                } else if (a instanceof com.bytedance.retrofit2.b.e) {
                    if (value != null) addPair(form, ((com.bytedance.retrofit2.b.e) a).a(), value);
                } else if (a instanceof com.bytedance.retrofit2.b.f) {
                    if (value != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                            if (entry.getValue() != null) addPair(form, entry.getKey().toString(), entry.getValue());
                        }
                    }
                } else if (a instanceof com.bytedance.retrofit2.b.b_2) {
                    body = toBody(value, i);
                } else if (a instanceof com.bytedance.retrofit2.b.l) {
                    if (value != null) {
                        for (Object header : (List<?>) value) {
                            if (header != null) requestHeaders.add((com.bytedance.retrofit2.client.b_2) header);
                        }
                    }
                } else if (a instanceof com.bytedance.retrofit2.b.a_2) {
                    if (value instanceof Boolean) addCommonParams = (Boolean) value;
                } else if (a instanceof com.bytedance.retrofit2.b.d_2) {
                    extraInfo = value;
                }
            }
        }
        String full = resolve(retrofit.baseUrl, url);
        if (query.length() > 0) {
            full += (full.indexOf('?') < 0 ? "?" : "&") + query;
        }
        if (formEncoded && body == null) {
            body = new e("application/x-www-form-urlencoded; charset=UTF-8", form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Request(httpMethod, full, requestHeaders, body, addCommonParams, extraInfo);
    }

    @SuppressWarnings("unchecked")
    private h toBody(Object value, int index) throws IOException {
        if (value == null) return null;
        if (value instanceof h) return (h) value;
        for (e_2.a_2 factory : retrofit.converterFactories) {
            e_2<?, h> converter = factory.a(parameterTypes[index], parameterAnnotations[index], method.getAnnotations(), retrofit);
            if (converter != null) return ((e_2<Object, h>) converter).b(value);
        }
        throw new IllegalArgumentException("No request body converter for " + parameterTypes[index] + " of " + method);
    }

    /** Turns the raw response into the typed one: 2xx bodies are converted, others kept raw. */
    u<Object> toResponse(com.bytedance.retrofit2.client.c_2 raw) throws IOException {
        int code = raw.b();
        if (code < 200 || code >= 300) {
            return new u<>(raw, null, raw.e());
        }
        if (code == 204 || code == 205) {
            return new u<>(raw, null, null);
        }
        return new u<>(raw, convert(raw.e()), null);
    }

    private Object convert(g body) throws IOException {
        if (responseType == g.class) return body;
        if (responseType == Void.class) return null;
        if (body == null) body = new e(null, new byte[0]);
        if (responseConverter == null) {
            for (e_2.a_2 factory : retrofit.converterFactories) {
                responseConverter = factory.a(responseType, method.getAnnotations(), retrofit);
                if (responseConverter != null) break;
            }
        }
        if (responseConverter != null) return responseConverter.b(body);
        if (responseType == String.class) return readString(body);
        throw new IllegalArgumentException("No response body converter for " + responseType + " of " + method);
    }

    static String readString(g body) throws IOException {
        try (InputStream in = body.h_()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void addPair(StringBuilder sb, String name, Object value) throws IOException {
        if (sb.length() > 0) sb.append('&');
        sb.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
    }

    private static String resolve(String base, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        if (url.isEmpty()) return base;
        boolean baseSlash = base.endsWith("/");
        boolean urlSlash = url.startsWith("/");
        if (baseSlash && urlSlash) return base + url.substring(1);
        if (!baseSlash && !urlSlash) return base + "/" + url;
        return base + url;
    }

    @Override
    public String toString() {
        return method.getDeclaringClass().getSimpleName() + "." + method.getName();
    }
}
