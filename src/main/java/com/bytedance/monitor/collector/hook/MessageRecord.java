/*
 * Records a main-thread message's what code, the class name of its obj and the time the record was
 * made.
 */
package com.bytedance.monitor.collector.hook;

import android.os.Message;
import android.os.SystemClock;

/** One main-thread message that started a component, noted when it was handled. */
public final class MessageRecord {
    public final int what;
    public final String objClass;
    public final long handledAt;

    private MessageRecord(int what, String objClass, long handledAt) {
        this.what = what;
        this.objClass = objClass;
        this.handledAt = handledAt;
    }

    static MessageRecord create(Message msg) {
        // Keeps only obj's class name, or null when there is no obj, and uptimeMillis stops in
        // deep sleep, so times compare only within one boot.
        return new MessageRecord(msg.what, msg.obj == null ? null : msg.obj.getClass().getName(),
                SystemClock.uptimeMillis());
    }
}
