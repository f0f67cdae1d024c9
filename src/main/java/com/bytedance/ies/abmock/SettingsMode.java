/*
 * A static volatile flag, false until setEnabled(true); the private constructor blocks instances.
 */
package com.bytedance.ies.abmock;

/**
 * 配置按字段读取（true）还是按提供者的 JSON 读取（false）
 */
public final class SettingsMode {
    private static volatile boolean enabled;

    private SettingsMode() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
