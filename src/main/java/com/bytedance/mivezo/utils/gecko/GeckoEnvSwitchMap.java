/*
 * Maps each environment type enum constant to a small case number through arrays indexed by
 * ordinal, which lets a switch use plain int cases for the enum. PROD maps to 1, DEV to 2 and BOE
 * to 3, and any other constant stays 0. The static block fills two arrays with identical content.
 */
package com.bytedance.mivezo.utils.gecko;

import com.bytedance.geckox.GeckoGlobalConfig;

public final class GeckoEnvSwitchMap {
    /**
     * Sized to the number of enum constants, so any constant's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType = new int[GeckoGlobalConfig.ENVType.values().length];
    public static final int[] $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType$;

    static {
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType[GeckoGlobalConfig.ENVType.PROD.ordinal()] = 1;
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType[GeckoGlobalConfig.ENVType.DEV.ordinal()] = 2;
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType[GeckoGlobalConfig.ENVType.BOE.ordinal()] = 3;
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType$ = new int[GeckoGlobalConfig.ENVType.values().length];
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType$[GeckoGlobalConfig.ENVType.PROD.ordinal()] = 1;
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType$[GeckoGlobalConfig.ENVType.DEV.ordinal()] = 2;
        $SwitchMap$com$bytedance$geckox$GeckoGlobalConfig$ENVType$[GeckoGlobalConfig.ENVType.BOE.ordinal()] = 3;
    }
}
