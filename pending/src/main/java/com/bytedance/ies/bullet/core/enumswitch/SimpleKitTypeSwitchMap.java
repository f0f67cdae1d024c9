/*
 * Gives KitType ordinals case numbers, WEB 1 and LYNX 2, in a table built once at class load; any
 * other constant, such as RN, reads 0.
 */
package com.bytedance.ies.bullet.core.enumswitch;

import com.bytedance.ies.bullet.service.base.kit.KitType;

/* Ordinal lookup table used by a switch statement over KitType. */
public final class SimpleKitTypeSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType = new int[KitType.values().length];

    static {
        $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType[KitType.WEB.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$kit$KitType[KitType.LYNX.ordinal()] = 2;
    }
}
