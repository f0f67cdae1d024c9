/*
 * Callback contract: receives an intercepted system-service method name and its raw argument
 * array.
 */
package com.ss.alive.monitor.callback;

/**
 * 监听四大组件是否有其他主体启动，不包含本app的行为
 */
public interface ComponentStartListener {
    void onComponentStart(String action, Object[] param);
}
