/*
 * Kit descriptor whose engine type is always LYNX.
 */
package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.service.base.h.EngineType

class LynxKit : KitDescriptor() {
    override fun getKitType(): EngineType {
        return EngineType.LYNX
    }
}
