// Stand-in for the network SDK's call callback.
package com.bytedance.retrofit2;

public interface d_2<T> {
    void a(b_2<T> call, Throwable t);

    void a(b_2<T> call, u<T> response);
}
