package com.bytedance.mivezo.gallery.impl;

/**
 * The result callback.
 *
 * @param <T> The input data type.
 */
public interface ResultCallback<T> {

    /**
     * Accept the specified data.
     *
     * @param t The data.
     */
    void accept(T t);
}
