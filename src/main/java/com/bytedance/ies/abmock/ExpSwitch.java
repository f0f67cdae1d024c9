/*
 * A static volatile flag, false until setEnabled(true); the private constructor keeps the class
 * from being instantiated.
 */
package com.bytedance.ies.abmock;

/**
 * 实验值按字段的类型化读取（true）还是解析原始 JSON（false）
 */
public final class ExpSwitch {
    private static volatile boolean enabled;

    private ExpSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
