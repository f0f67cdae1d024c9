/*
 * Callback interface that receives a Throwable when an error is reported.
 */
package com.bytedance.android.monitorV2.base;

public interface ErrorListener {
    void onError(Throwable t);
}
