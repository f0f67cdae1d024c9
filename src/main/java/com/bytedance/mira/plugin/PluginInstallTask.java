package com.bytedance.mira.plugin;

import java.io.File;

/** A plugin apk waiting to be installed; a lower priority value is taken first. */
public class PluginInstallTask {
    public String packageName;
    public int versionCode;
    public File apkFile;
    public int priority;
}
