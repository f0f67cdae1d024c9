/*
 * Only passes the interval, in milliseconds, to the superclass constructor.
 */
package com.ss.android.ugc.aweme.utils;

/**
 * 去抖点击监听，见 {@link DebounceOnClickListener}
 */
public abstract class TypeAdapter2 extends DebounceOnClickListener {
    public TypeAdapter2(long intervalMs) {
        super(intervalMs);
    }
}
