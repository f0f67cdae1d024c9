package com.bytedance.applog;

/** Receives the tracker's own log lines. */
public interface ILogger {
    void log(String msg, Throwable t);
}
