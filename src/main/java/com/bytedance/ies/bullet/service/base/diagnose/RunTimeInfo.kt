package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep

/**
 * What a diagnose session records when it is flushed: the Lynx environment at that time.
 */
@Keep
class RunTimeInfo() {
    var lynxEnvInfo: LynxEnvInfo = LynxEnvInfo()

    override fun toString(): String = "RunTimeInfo(globalProps=${lynxEnvInfo.globalProps})"
}
