/*
 * Declares the logging service contract as an IService: tagged log calls per level, with an
 * optional throwable for warnings and errors, plus access to the log directory, flushing, and
 * lookup of log files by time range.
 */
package com.bytedance.ultraman.alog;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface IALogService extends IService {
    void flushAlogDataToFile();

    List<String> getALogFiles(long startTime, long endTime);

    String getAlogDir();

    void logD(String tag, String msg);

    void logE(String tag, String msg);

    void logE(String tag, String msg, Throwable throwable);

    void logI(String tag, String msg);

    void logV(String tag, String msg);

    void logW(String tag, String msg);

    void logW(String tag, String msg, Throwable throwable);
}
