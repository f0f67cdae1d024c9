// Stand-in for the network base library's converter factory: JSON bodies through gson, String bodies as text.
package com.bytedance.frameworks.baselib.network.http.f.a.a;

import com.bytedance.retrofit2.d.e;
import com.bytedance.retrofit2.d.g;
import com.bytedance.retrofit2.d.h;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.q;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public final class a_2 extends e_2.a_2 {
    private final Gson gson;

    private a_2(Gson gson) {
        this.gson = gson;
    }

    public static a_2 a() {
        return new a_2(new Gson());
    }

    @Override
    public e_2<?, h> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, q retrofit) {
        return (e_2<Object, h>) value -> {
            if (value instanceof String) {
                return new e("text/plain; charset=UTF-8", ((String) value).getBytes(StandardCharsets.UTF_8));
            }
            return new e("application/json; charset=UTF-8", gson.toJson(value, type).getBytes(StandardCharsets.UTF_8));
        };
    }

    @Override
    public e_2<g, ?> a(Type type, Annotation[] annotations, q retrofit) {
        if (type == String.class) {
            return (e_2<g, String>) body -> {
                try (InputStream in = body.h_()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            };
        }
        return (e_2<g, Object>) body -> {
            try (Reader reader = new InputStreamReader(body.h_(), StandardCharsets.UTF_8)) {
                return gson.fromJson(reader, type);
            }
        };
    }
}
