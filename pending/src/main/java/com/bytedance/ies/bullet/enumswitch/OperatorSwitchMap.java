/*
 * Turns a LogLevel ordinal into a case number: D is 1, E is 2, W is 3. The table is sized by
 * values().length, so every ordinal is a valid index, and any level not listed reads 0.
 */
package com.bytedance.ies.bullet.enumswitch;

import com.bytedance.ies.bullet.service.base.logging.LogLevel;

/* Ordinal lookup table used by switch statements over LogLevel. */
public final class OperatorSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$logging$LogLevel = new int[LogLevel.values().length];

    static {
        $SwitchMap$com$bytedance$ies$bullet$service$base$logging$LogLevel[LogLevel.D.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$logging$LogLevel[LogLevel.E.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$bullet$service$base$logging$LogLevel[LogLevel.W.ordinal()] = 3;
    }
}
