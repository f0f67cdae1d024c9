/*
 * A single shared instance holds one volatile switch. It is off until setLogEnabled(true), and any
 * thread reads the latest value.
 */
package com.bytedance.ies.abmock;

/**
 * 实验模块自身的配置
 */
public class ConfigurationManager {
    private static final ConfigurationManager INSTANCE = new ConfigurationManager();
    private volatile boolean logEnabled;

    public static ConfigurationManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
