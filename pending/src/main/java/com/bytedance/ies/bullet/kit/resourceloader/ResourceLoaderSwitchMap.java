/*
 * Supplies five ordinal-indexed tables that turn Priority, LoaderType and ResourceOrigin constants
 * into case numbers for switch statements. All five are final and filled in one static
 * initializer, in declaration order. Each array is created with its enum's values().length before
 * its entries are set. Entries left unset read 0, which sends a switch to its default branch.
 */
package com.bytedance.ies.bullet.kit.resourceloader;

import com.bytedance.ies.bullet.service.base.Priority;
import com.bytedance.ies.bullet.service.base.ResourceOrigin;

/* Ordinal lookup tables used by switch statements over Priority, LoaderType and ResourceOrigin. */
public final class ResourceLoaderSwitchMap {
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$Priority = new int[Priority.values().length];
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$Priority$;
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$resourceloader$config$LoaderType;
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$ResourceOrigin;
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$ResourceOrigin$;

    static {
        $SwitchMap$com$bytedance$ies$bullet$service$base$Priority[Priority.HIGH.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$Priority[Priority.LOW.ordinal()] = 2;
        // This second Priority table repeats the first mapping, HIGH 1 and LOW 2, but it is a
        // separate array, so writing to one leaves the other unchanged.
        $SwitchMap$com$bytedance$ies$bullet$service$base$Priority$ = new int[Priority.values().length];
        $SwitchMap$com$bytedance$ies$bullet$service$base$Priority$[Priority.HIGH.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$Priority$[Priority.LOW.ordinal()] = 2;
        // LoaderType is numbered GECKO 1, BUILTIN 2 and CDN 3.
        $SwitchMap$com$bytedance$ies$bullet$service$base$resourceloader$config$LoaderType = new int[com.bytedance.ies.bullet.service.base.resourceloader.config.LoaderType.values().length];
        $SwitchMap$com$bytedance$ies$bullet$service$base$resourceloader$config$LoaderType[com.bytedance.ies.bullet.service.base.resourceloader.config.LoaderType.GECKO.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$resourceloader$config$LoaderType[com.bytedance.ies.bullet.service.base.resourceloader.config.LoaderType.BUILTIN.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$bullet$service$base$resourceloader$config$LoaderType[com.bytedance.ies.bullet.service.base.resourceloader.config.LoaderType.CDN.ordinal()] = 3;
        // Both ResourceOrigin tables mark only GECKO, as 1, and any other origin reads 0, so a
        // switch over either table can tell only GECKO apart from the rest.
        $SwitchMap$com$bytedance$ies$bullet$service$base$ResourceOrigin = new int[ResourceOrigin.values().length];
        $SwitchMap$com$bytedance$ies$bullet$service$base$ResourceOrigin[ResourceOrigin.GECKO.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$ResourceOrigin$ = new int[ResourceOrigin.values().length];
        $SwitchMap$com$bytedance$ies$bullet$service$base$ResourceOrigin$[ResourceOrigin.GECKO.ordinal()] = 1;
    }
}
