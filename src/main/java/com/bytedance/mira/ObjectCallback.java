/*
 * Event callback that receives untyped Object array arguments; MiraManager holds a list of them.
 */
package com.bytedance.mira;

/**
 * mira通用回调接口
 */
public interface ObjectCallback {
    void onEvent(Object[] args);
}
