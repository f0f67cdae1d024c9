// Stand-in for the keep-alive monitor's system-service proxy: hands each call on and tells the listener of component starts.
package com.ss.alive.monitor.proxy.system.handler;

import com.ss.alive.monitor.callback.ComponentStartListener;
import com.ss.alive.monitor.model.ComponentType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityTaskManagerInvocationHandler implements InvocationHandler {
    private final Object base;
    private final ComponentStartListener listener;

    public ActivityTaskManagerInvocationHandler(Object base, ComponentStartListener listener) {
        this.base = base;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (ComponentType.isWatched(method.getName())) {
            listener.onComponentStart(method.getName(), args);
        }
        try {
            return method.invoke(base, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }
}
