/*
 * Implements IALogService by forwarding each call to the static ALog logger. The log methods pass
 * the tag, message and optional throwable on unchanged, and the other methods expose the log
 * directory, a flush and a query for log files by time range. Every method first calls
 * PatchProxy.proxy with its own index. When isSupported is set, void methods do nothing, and
 * methods that return a value return the proxy's result, cast to their return type, instead.
 * getALogFiles calls flushAlogDataToFile before listing files.
 */
package com.bytedance.ultraman.alog;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.agilelogger.ALog;

import java.util.List;

public class ALogServiceImpl implements IALogService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.bytedance.ultraman.alog.IALogService
    public void logD(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 411).isSupported) {
            ALog.d(tag, msg);
        }
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public void logV(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 413).isSupported) {
            ALog.v(tag, msg);
        }
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public void logW(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 414).isSupported) {
            ALog.w(tag, msg);
        }
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public void logI(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 415).isSupported) {
            ALog.i(tag, msg);
        }
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public void logE(String tag, String msg) {
        if (!PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 418).isSupported) {
            ALog.e(tag, msg);
        }
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public void logW(String tag, String msg, Throwable throwable) {
        if (!PatchProxy.proxy(new Object[]{tag, msg, throwable}, this, changeQuickRedirect, false, 416).isSupported) {
            ALog.w(tag, msg, throwable);
        }
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public void logE(String tag, String msg, Throwable throwable) {
        if (!PatchProxy.proxy(new Object[]{tag, msg, throwable}, this, changeQuickRedirect, false, 419).isSupported) {
            ALog.e(tag, msg, throwable);
        }
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public String getAlogDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 410);
        // The directory is read from ALog.sConfig, the logger's static configuration.
        return !result.isSupported ? ALog.sConfig.getLogDir() : (String) result.result;
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public void flushAlogDataToFile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412).isSupported) {
            ALog.flush();
            try {
                // Blocks the calling thread for one second after the flush. If the thread is
                // interrupted, the wait ends early, the stack trace is printed and the thread's
                // interrupt flag is left cleared.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.bytedance.ultraman.alog.IALogService
    public List<String> getALogFiles(long startTime, long endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 417);
        if (!result.isSupported) {
            // An empty or reversed range, such as a start and end both of 500, returns null
            // without flushing, so callers must check for null rather than an empty list.
            if (startTime < endTime) {
                // With a valid range, the call always blocks for the flush's one-second wait
                // before the files are listed.
                flushAlogDataToFile();
                return ALog.getALogFiles(startTime, endTime);
            }
            return null;
        }
        return (List) result.result;
    }
}
