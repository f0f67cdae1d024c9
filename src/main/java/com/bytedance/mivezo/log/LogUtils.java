/*
 * Joins variadic log arguments into one space-separated message and sends it to an IALogService
 * found through ServiceManager, or to android.util.Log when no service is found. Each public level
 * method first asks PatchProxy whether the call is handled elsewhere and returns early if so. It
 * then filters by minLevel, builds the text in a pooled LogBuilder, reads the string and returns
 * the builder to the pool. The pool is a lock-guarded singly linked stack shared by every thread.
 */
package com.bytedance.mivezo.log;

import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ultraman.alog.IALogService;

/**
 * Log工具类
 */
public class LogUtils {
    public static ChangeQuickRedirect quickRedirect;

    static IALogService logService;

    private static int minLevel;

    private static boolean serviceDisabled = false;

    private static IALogService getLogService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 5654);
        if (proxy.isSupported) {
            return (IALogService) proxy.result;
        }
        // The lookup result is cached once non-null; while ServiceManager returns null, each call
        // asks again.
        if (logService == null) {
            logService = ServiceManager.getService(IALogService.class);
        }
        return logService;
    }

    /**
     * 判断给定级别是否启用
     *
     * @param level 级别
     * @return 是否启用
     */
    static boolean isLevelEnabled(int level) {
        // Levels are debug 0, info 1, warn 2, error 3; with minLevel 2, for example, only warn and
        // error pass.
        return level >= minLevel;
    }

    static class LogBuilder {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Reused across log calls; 32 is only the starting capacity.
         */
        final StringBuilder builder = new StringBuilder(32);
        Throwable throwable;

        /**
         * Links to the next free builder while pooled and is null once the builder is handed out.
         */
        LogBuilder next;
        static LogBuilder pool;
        private static int maxPoolSize = 16;
        static int poolSize = 0;

        private static final Object poolLock = new Object();

        private LogBuilder() {
        }

        static LogBuilder obtain() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 5652);
            if (proxy.isSupported) {
                return (LogBuilder) proxy.result;
            }
            LogBuilder instance = null;
            synchronized (poolLock) {
                // Pops the head of the free list under the lock and unlinks it so a caller never
                // holds a pool reference.
                if (pool != null) {
                    instance = pool;
                    pool = instance.next;
                    instance.next = null;
                    poolSize--;
                }
            }
            // An empty pool yields a new builder, so this path never returns null.
            return instance != null ? instance : new LogBuilder();
        }

        void recycle() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5653);
            if (proxy.isSupported) {
                return;
            }
            // Clears the text and throwable before pooling so the next caller starts empty;
            // callers must not use the builder after this.
            builder.delete(0, builder.length());
            throwable = null;
            synchronized (poolLock) {
                // Once 16 builders are pooled, further ones are not linked and are left to the
                // garbage collector.
                if (poolSize < maxPoolSize) {
                    next = pool;
                    pool = this;
                    poolSize++;
                }
            }
        }
    }

    private static LogBuilder buildMessage(Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{(Object) args}, null, quickRedirect, true, 5657);
        if (proxy.isSupported) {
            return (LogBuilder) proxy.result;
        }
        LogBuilder logBuilder = LogBuilder.obtain();
        int argCount = args.length;
        // args must hold at least one element; with none, args[-1] throws
        // ArrayIndexOutOfBoundsException.
        int mayBeThrowableIndex = argCount - 1;
        // A trailing Throwable is not appended as text: ("load", 3, ex) gives "load 3 ", a
        // newline, then the stack trace.
        if (args[mayBeThrowableIndex] instanceof Throwable) {
            logBuilder.throwable = (Throwable) args[mayBeThrowableIndex];
            for (int i = 0; i < mayBeThrowableIndex; i++) {
                logBuilder.builder.append(args[i]).append(" ");
            }
            logBuilder.builder.append("\n").append(Log.getStackTraceString(logBuilder.throwable));
        } else {
            // Every argument is appended with a following space and null appears as "null", so
            // ("a", 5) gives "a 5 ".
            for (int i = 0; i < argCount; i++) {
                logBuilder.builder.append(args[i]).append(" ");
            }
        }
        return logBuilder;
    }

    public static void info(String tag, Object... args) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, args}, null, quickRedirect, true, 5656);
        if (proxy.isSupported) {
            return;
        }
        if (!isLevelEnabled(1)) {
            return;
        }
        LogBuilder logBuilder = buildMessage(args);
        // The string is read before recycle, which empties the buffer that the pool hands to other
        // callers.
        String message = logBuilder.builder.toString();
        // Falls back to the platform Log only when no service was found.
        if (getLogService() != null) {
            getLogService().logI(tag, message);
        } else {
            Log.i(tag, message);
        }
        logBuilder.recycle();
    }

    public static void warn(String tag, Object... args) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, args}, null, quickRedirect, true, 5655);
        if (proxy.isSupported) {
            return;
        }
        if (!isLevelEnabled(2)) {
            return;
        }
        LogBuilder logBuilder = buildMessage(args);
        String message = logBuilder.builder.toString();
        if (getLogService() != null) {
            getLogService().logW(tag, message);
        } else {
            Log.w(tag, message);
        }
        logBuilder.recycle();
    }

    public static void error(String tag, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, args}, null, quickRedirect, true, 5659);
        if (proxy.isSupported) {
            return;
        }
        if (!isLevelEnabled(3)) {
            return;
        }
        LogBuilder logBuilder = buildMessage(args);
        String message = logBuilder.builder.toString();
        if (getLogService() != null) {
            getLogService().logE(tag, message);
        } else {
            Log.e(tag, message);
        }
        logBuilder.recycle();
    }

    public static void debug(String tag, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag, args}, null, quickRedirect, true, 5658);
        if (proxy.isSupported) {
            return;
        }
        if (!isLevelEnabled(0)) {
            return;
        }
        LogBuilder logBuilder = buildMessage(args);
        String message = logBuilder.builder.toString();
        // Only debug also checks serviceDisabled, so it goes to Log.d whenever that flag is true,
        // even if a service exists.
        if (getLogService() != null && !serviceDisabled) {
            getLogService().logD(tag, message);
        } else {
            Log.d(tag, message);
        }
        logBuilder.recycle();
    }
}
