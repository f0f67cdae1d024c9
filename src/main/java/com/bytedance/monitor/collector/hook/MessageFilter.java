package com.bytedance.monitor.collector.hook;

import android.os.Message;

/**
 * Picks the main-thread messages that start a component: the ActivityThread messages that create
 * or bind services, deliver broadcasts and run activity transactions.
 */
final class MessageFilter {
    private static final int RECEIVER = 113;
    private static final int CREATE_SERVICE = 114;
    private static final int SERVICE_ARGS = 115;
    private static final int BIND_SERVICE = 121;
    private static final int EXECUTE_TRANSACTION = 159;

    private MessageFilter() {
    }

    static boolean accept(Message msg) {
        switch (msg.what) {
            case RECEIVER:
            case CREATE_SERVICE:
            case SERVICE_ARGS:
            case BIND_SERVICE:
            case EXECUTE_TRANSACTION:
                return true;
            default:
                return false;
        }
    }
}
