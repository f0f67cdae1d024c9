/*
 * Converts DiagnoseStatus ordinals into case numbers through one array filled in a static
 * initializer: WAITING 1, SUCCESS 2, FAILED 3 and STARTED 4.
 */
package com.bytedance.ies.bullet.diagnose.status;

import com.bytedance.ies.bullet.service.base.diagnose.DiagnoseStatus;

/* Ordinal lookup table used by a switch statement over DiagnoseStatus. */
public final class DiagnoseStatusSwitchMap {
    /**
     * The case numbers come from the order of the assignments below. A status missing from the
     * block reads 0, so a switch using this table takes its default path for that status.
     */
    public static final int[] $SwitchMap$com$bytedance$ies$bullet$service$base$diagnose$DiagnoseStatus = new int[DiagnoseStatus.values().length];

    static {
        $SwitchMap$com$bytedance$ies$bullet$service$base$diagnose$DiagnoseStatus[DiagnoseStatus.WAITING.ordinal()] = 1;
        $SwitchMap$com$bytedance$ies$bullet$service$base$diagnose$DiagnoseStatus[DiagnoseStatus.SUCCESS.ordinal()] = 2;
        $SwitchMap$com$bytedance$ies$bullet$service$base$diagnose$DiagnoseStatus[DiagnoseStatus.FAILED.ordinal()] = 3;
        $SwitchMap$com$bytedance$ies$bullet$service$base$diagnose$DiagnoseStatus[DiagnoseStatus.STARTED.ordinal()] = 4;
    }
}
