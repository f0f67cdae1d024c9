/*
 * Readiness, release and engine-type support checks for a kit.
 */
package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.service.base.h.EngineType

interface KitSupport {
    fun isReady(): Boolean

    fun release()

    fun supportsKitType(kitType: EngineType): Boolean
}
