// Stand-in for the network SDK's named callback: a d_2 whose two methods carry readable names.
package com.bytedance.retrofit2;

public interface Callback<T> extends d_2<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);

    @Override
    default void a(b_2<T> call, Throwable t) {
        onFailure(call, t);
    }

    @Override
    default void a(b_2<T> call, u<T> response) {
        onResponse(call, response);
    }
}
