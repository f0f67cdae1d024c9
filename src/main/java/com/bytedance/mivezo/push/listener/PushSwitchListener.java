/*
 * Callback that receives a boolean whenever a push switch changes.
 */
package com.bytedance.mivezo.push.listener;

public interface PushSwitchListener {
    void onSwitchChanged(boolean b);
}
