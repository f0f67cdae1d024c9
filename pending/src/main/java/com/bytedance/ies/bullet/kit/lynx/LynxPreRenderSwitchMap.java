/*
 * Maps CacheType ordinals to case numbers, PRE_RENDER to 1 and REUSE to 2, filling the array in a
 * static initializer that runs once on first use of the class; any other constant reads 0.
 */
package com.bytedance.ies.bullet.kit.lynx;

/* Ordinal lookup table used by a switch statement over CacheType. */
public final class LynxPreRenderSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$CacheType = new int[com.bytedance.ies.bullet.service.base.CacheType.values().length];

    static {
        $SwitchMap$com$bytedance$ies$bullet$service$base$CacheType[com.bytedance.ies.bullet.service.base.CacheType.PRE_RENDER.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$CacheType[com.bytedance.ies.bullet.service.base.CacheType.REUSE.ordinal()] = 2;
    }
}
