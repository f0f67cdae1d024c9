/*
 * Holds global monitoring switches as static flags and can persist the debug and output-file
 * switches as marker files in an app directory named "monitor_data_switch". loadSwitches turns a
 * flag on when its marker exists. The apply methods set the flag and, when asked, create or delete
 * the marker so the choice outlasts a restart. The plain setters change only memory.
 */
package com.bytedance.android.monitorV2.switches;

import android.app.Application;

import com.bytedance.android.monitorV2.HybridMultiMonitor;
import com.bytedance.android.monitorV2.log.MonitorLogger;
import com.bytedance.android.monitorV2.util.ErrorLogger;
import com.bytedance.android.monitorV2.util.FileUtils;

import java.io.File;

public class MonitorSwitch {
    /**
     * 是否开启监控 默认false
     */
    public static boolean enabled = false;

    private static boolean debug = false;
    //输出监控数据到文件
    private static boolean outputFile = false;

    public static boolean getDebug() {
        return debug;
    }

    public static boolean getOutputFile() {
        return outputFile;
    }

    public static void setDebug(boolean debug) {
        applyDebug(debug, false);
    }

    public static void setOutputFile(boolean outputFile) {
        applyOutputFile(outputFile, false);
    }

    public static void loadSwitches(Application application) {
        // A null application leaves every switch at its current value.
        if (application == null) return;
        try {
            File dir = FileUtils.getDir(application, "monitor_data_switch");
            File isDebug = new File(dir, "is_debug");
            if (isDebug.isFile() && isDebug.exists()) {
                // The setter passes createFile as false, so loading never rewrites the marker it
                // just read.
                setDebug(true);
            }
            File isOutputFile = new File(dir, "is_output_file");
            if (isOutputFile.isFile() && isOutputFile.exists()) {
                setOutputFile(true);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public static void applyOutputFile(boolean mode, boolean createFile) {
        outputFile = mode;
        // The in-memory flag is already set; without an application only the marker file step is
        // skipped.
        Application application = HybridMultiMonitor.getInstance().getApplication();
        if (createFile && (application != null)) {
            File dir = FileUtils.getDir(application, "monitor_data_switch");
            File isOutputFile = new File(dir, "is_output_file");
            if (mode) {
                FileUtils.createFile(isOutputFile);
            } else {
                FileUtils.deleteFile(isOutputFile);
            }
        }
    }

    public static void applyDebug(boolean mode, boolean createFile) {
        debug = mode;
        Application application = HybridMultiMonitor.getInstance().getApplication();
        if (createFile && (application != null)) {
            File dir = FileUtils.getDir(application, "monitor_data_switch");
            File isDebug = new File(dir, "is_debug");
            if (mode) {
                FileUtils.createFile(isDebug);
            } else {
                FileUtils.deleteFile(isDebug);
            }
        }
        // Only true is forwarded, so switching debug off leaves the logger's debug mode as it was.
        if (mode) {
            MonitorLogger.setDebug(true);
        }
    }
}
