/*
 * Translates AccessRule.Level ordinals into case numbers, PUBLIC 1, PROTECT 2 and PRIVATE 3, set
 * once in the static initializer.
 */
package com.bytedance.ies.bullet.kit.web;

/* Ordinal lookup table used by a switch statement over AccessRule.Level. */
public final class WebAccessSwitchMap {
    /**
     * Entries are placed through ordinal() when the class loads, so reordering the Level constants
     * moves the indexes but keeps each level's case number.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$access$AccessRule$Level = new int[com.bytedance.ies.bullet.service.base.access.AccessRule.Level.values().length];

    static {
        $SwitchMap$com$bytedance$ies$bullet$service$base$access$AccessRule$Level[com.bytedance.ies.bullet.service.base.access.AccessRule.Level.PUBLIC.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$access$AccessRule$Level[com.bytedance.ies.bullet.service.base.access.AccessRule.Level.PROTECT.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$bullet$service$base$access$AccessRule$Level[com.bytedance.ies.bullet.service.base.access.AccessRule.Level.PRIVATE.ordinal()] = 3;
    }
}
