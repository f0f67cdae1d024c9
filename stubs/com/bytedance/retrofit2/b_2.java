// Stand-in for the network SDK's call: one HTTP request of an API interface method.
package com.bytedance.retrofit2;

public interface b_2<T> extends Call<T>, Cloneable {
    /** Runs the request on this thread; a non-2xx status is a response too, not an exception. */
    u<T> execute() throws Exception;

    void cancel();

    boolean isCanceled();

    b_2<T> clone();
}
