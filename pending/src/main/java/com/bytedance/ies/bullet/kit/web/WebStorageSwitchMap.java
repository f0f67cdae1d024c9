/*
 * Numbers StorageType constants for a switch, DISK as 1 and ASSET as 2, in an array indexed by
 * ordinal and filled when the class loads; any other constant reads 0.
 */
package com.bytedance.ies.bullet.kit.web;

import com.bytedance.ies.bullet.service.base.StorageType;

/* Ordinal lookup table used by a switch statement over StorageType. */
public final class WebStorageSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$StorageType = new int[StorageType.values().length];

    static {
        $SwitchMap$com$bytedance$ies$bullet$service$base$StorageType[StorageType.DISK.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$StorageType[StorageType.ASSET.ordinal()] = 2;
    }
}
