/*
 * Kit descriptor whose engine type is always RN.
 */
package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.service.base.h.EngineType

class RnKit : KitDescriptor() {
    override fun getKitType(): EngineType {
        return EngineType.RN
    }
}
