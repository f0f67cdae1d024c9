// Stand-in for the network SDK's converter: turns a value into a request body or a response body into a value.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.d.g;
import com.bytedance.retrofit2.d.h;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface e_2<F, T> {
    T b(F value) throws IOException;

    /** Converter factory; returns null for types it does not handle. */
    abstract class a_2 {
        /** Request body converter for a @b_2 parameter of the given type. */
        public e_2<?, h> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, q retrofit) {
            return null;
        }

        /** Response body converter for the given type. */
        public e_2<g, ?> a(Type type, Annotation[] annotations, q retrofit) {
            return null;
        }
    }
}
