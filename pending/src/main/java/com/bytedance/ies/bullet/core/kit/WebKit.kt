/*
 * Kit descriptor whose engine type is always WEB.
 */
package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.service.base.h.EngineType

class WebKit : KitDescriptor() {
    override fun getKitType(): EngineType {
        return EngineType.WEB
    }
}
