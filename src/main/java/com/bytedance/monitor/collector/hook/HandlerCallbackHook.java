/*
 * Installs itself as the Handler.Callback of the handler from ActivityThreadHelper. Each accepted
 * message is recorded in a static field before the message goes on to the callback that was
 * replaced. Separately, it maps a service token to its Service class name through the
 * ActivityThread's mServices map. hookHandler must run before any record can appear, and a record
 * stays until clearCurrentRecord resets it.
 */
package com.bytedance.monitor.collector.hook;

import android.app.Service;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bytedance.monitor.util.ActivityThreadHelper;

import java.lang.reflect.Field;
import java.util.Map;

public class HandlerCallbackHook implements Handler.Callback {
    private static HandlerCallbackHook instance = new HandlerCallbackHook();

    private HandlerCallbackHook() {
    }

    public static HandlerCallbackHook getInstance() {
        return instance;
    }

    /**
     * Holds the last message that MessageFilter accepted; a rejected message leaves the previous
     * record in place.
     */
    private static MessageRecord currentRecord = null;

    public static MessageRecord getCurrentRecord() {
        return currentRecord;
    }

    public static void clearCurrentRecord() {
        HandlerCallbackHook.currentRecord = null;
    }

    private Handler.Callback originalCallback;

    /**
     * hook handler's callback
     */
    public void hookHandler() {
        try {
            Handler mainHandler = (Handler) ActivityThreadHelper.getHandler();
            Field handlerField = FieldAccessHelper.getField(Handler.class, "mCallback");
            // Saved so handleMessage can forward to it; any reflective failure, including a null
            // field, is swallowed and leaves the handler unhooked.
            originalCallback = (Handler.Callback) handlerField.get(mainHandler);
            handlerField.set(mainHandler, this);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (MessageFilter.accept(msg)) {
                currentRecord = MessageRecord.create(msg);
            }
        } catch (Throwable throwable) {
        }
        // Handler.dispatchMessage runs the handler's own handleMessage only when the callback
        // returns false, so passing on the replaced callback's answer, or false without one, keeps
        // normal dispatch.
        if (originalCallback != null) {
            return originalCallback.handleMessage(msg);
        } else {
            return false;
        }
    }

    private static Map<IBinder, Service> services;

    public synchronized String getServiceName(IBinder token) {
        // The map reference is cached after the first successful lookup; a failed lookup leaves
        // services null, and the next call tries again.
        if (services == null) {
            try {
                Object activityThread = ActivityThreadHelper.getActivityThread();
                Field field = FieldAccessHelper.getField(activityThread.getClass(), "mServices");
                Object serviceMap = field.get(activityThread);
                services = (Map<IBinder, Service>) serviceMap;
            } catch (Throwable throwable) {
            }
        }
        if (services != null) {
            if (services.get(token) != null) {
                return services.get(token).getClass().getName();
            }
        }
        return null;
    }
}
