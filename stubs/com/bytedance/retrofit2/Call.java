// Stand-in for the network SDK's call: the named face of b_2 that some callers use.
package com.bytedance.retrofit2;

public interface Call<T> {
    /** Runs the call on a background thread and hands the result to the callback. */
    void enqueue(d_2<T> callback);
}
