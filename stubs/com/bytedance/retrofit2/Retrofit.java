// Stand-in for the network SDK's client, by its named face: makes API interface implementations.
package com.bytedance.retrofit2;

public abstract class Retrofit {
    /** An implementation of the annotated API interface whose methods make HTTP calls. */
    public abstract <T> T a(Class<T> service);

    public <T> T create(Class<T> service) {
        return a(service);
    }
}
