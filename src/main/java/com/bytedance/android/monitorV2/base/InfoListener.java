/*
 * Callback interface that receives a MonitorInfo when one is delivered.
 */
package com.bytedance.android.monitorV2.base;

public interface InfoListener {
    void onInfo(MonitorInfo info);
}
