/*
 * One shared instance, reached through getInstance, holds the debug and mock switches and the two
 * sources of debug values. The switches are volatile, so a change made on one thread is seen by
 * reads on other threads.
 */
package com.bytedance.ies.abmock;

/**
 * 实验/配置读取的全局开关：调试模式、调试值来源与曝光上报
 */
public class AbConfig {
    private static final AbConfig INSTANCE = new AbConfig();

    private final MockSource mockSource = new MockSource();
    private final ExpMockSource expSource = new ExpMockSource();
    private volatile boolean debugMode;
    private volatile boolean mockEnabled;

    public static AbConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isMockEnabled() {
        return mockEnabled;
    }

    public void setMockEnabled(boolean mockEnabled) {
        this.mockEnabled = mockEnabled;
    }

    public MockSource getMockSource() {
        return mockSource;
    }

    public ExpMockSource getExpSource() {
        return expSource;
    }

    /**
     * 记录一次实验/配置被读到
     */
    public void reportExposure(String key, Object value, String type) {
        // Only logs the read. E.g. key "x", value 3 and type "ab" give the line "ab exposure x=3".
        AbMockLogger.log(type + " exposure " + key + "=" + value);
    }
}
