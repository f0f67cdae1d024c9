/*
 * Holds two int arrays indexed by KitType ordinal that turn a constant into a small case number; a
 * static initializer fills both once, when the class loads. Any constant left unassigned reads 0,
 * so a switch that reads the array takes its default branch for that constant.
 */
package com.bytedance.ies.bullet.core;

/* Ordinal lookup tables used by two switch statements over KitType. */
public final class KitTypeSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType = new int[com.bytedance.ies.bullet.service.base.kit.KitType.values().length];
    /**
     * Assigned only in the static block; it numbers LYNX 1, RN 2 and WEB 3, while the first table
     * maps only WEB, to 1.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType$;

    static {
        $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType[com.bytedance.ies.bullet.service.base.kit.KitType.WEB.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType$ = new int[com.bytedance.ies.bullet.service.base.kit.KitType.values().length];
        $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType$[com.bytedance.ies.bullet.service.base.kit.KitType.LYNX.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType$[com.bytedance.ies.bullet.service.base.kit.KitType.RN.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType$[com.bytedance.ies.bullet.service.base.kit.KitType.WEB.ordinal()] = 3;
    }
}
