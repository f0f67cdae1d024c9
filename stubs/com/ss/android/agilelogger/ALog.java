// Stand-in for the file logger: logs through android.util.Log and, once set up, keeps the lines in a daily file of its log dir.
package com.ss.android.agilelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ALog {
    public static volatile ALogConfig sConfig = new ALogConfig(null);
    private static final StringBuilder sBuffer = new StringBuilder();
    private static final int FLUSH_SIZE = 16 * 1024;

    public static void init(ALogConfig config) {
        sConfig = config;
        if (config.getLogDir() != null) {
            new File(config.getLogDir()).mkdirs();
        }
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
        keep("V", tag, msg, null);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        keep("D", tag, msg, null);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        keep("I", tag, msg, null);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        keep("W", tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
        keep("W", tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        keep("E", tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        keep("E", tag, msg, t);
    }

    private static void keep(String level, String tag, String msg, Throwable t) {
        if (sConfig.getLogDir() == null) {
            return;
        }
        boolean full;
        synchronized (sBuffer) {
            sBuffer.append(System.currentTimeMillis()).append(' ').append(level).append('/').append(tag)
                    .append(": ").append(msg).append('\n');
            if (t != null) {
                sBuffer.append(Log.getStackTraceString(t)).append('\n');
            }
            full = sBuffer.length() >= FLUSH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    /** Writes the kept lines to today's file. */
    public static void flush() {
        String dir = sConfig.getLogDir();
        if (dir == null) {
            return;
        }
        String text;
        synchronized (sBuffer) {
            text = sBuffer.toString();
            sBuffer.setLength(0);
        }
        if (text.isEmpty()) {
            return;
        }
        File file = new File(dir, "alog-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        } catch (IOException e) {
            Log.w("ALog", "flush failed", e);
        }
    }

    /** Paths of the log files last written between the two times (ms). */
    public static List<String> getALogFiles(long startTime, long endTime) {
        List<String> result = new ArrayList<>();
        String dir = sConfig.getLogDir();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.lastModified() >= startTime && file.lastModified() <= endTime) {
                    result.add(file.getPath());
                }
            }
        }
        return result;
    }
}
