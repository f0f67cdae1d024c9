/*
 * Holds a map of global properties, empty by default.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import androidx.annotation.Keep

@Keep
class LynxEnvInfo() {
    var globalProps: Map<String, Any> = mutableMapOf()
}
