/*
 * Told by ProtoResponseBodyConverter whether decoding each response succeeded or failed.
 */
package com.bytedance.mivezo.network.api;

import com.bytedance.retrofit2.d.g;

public interface ResponseCallback {
    void onSuccess();
    void onError(g response, Throwable throwable);
}
