// Stand-in for the network SDK's call adapter: turns a b_2 into the return type of an API method.
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface c_2<R> {
    /** The body type that the response converter produces. */
    Type a();

    <T> R a(b_2<T> call);

    /** Call adapter factory; returns null for return types it does not handle. */
    abstract class a_2 {
        public abstract c_2<?> a(Type returnType, Annotation[] annotations, q retrofit);

        /** The upper bound of type argument index of the parameterized type. */
        protected static Type a(int index, ParameterizedType type) {
            Type arg = type.getActualTypeArguments()[index];
            if (arg instanceof java.lang.reflect.WildcardType) {
                return ((java.lang.reflect.WildcardType) arg).getUpperBounds()[0];
            }
            return arg;
        }

        /** The raw class of the type. */
        protected static Class<?> a(Type type) {
            return q.rawType(type);
        }
    }
}
