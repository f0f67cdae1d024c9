/*
 * Immutable record tying an engine type to a descriptor class and two class-name strings, exposed
 * only through getters.
 */
package com.bytedance.ies.bullet.core.kit

import com.bytedance.ies.bullet.service.base.h.EngineType

class KitRegistration(
    private val kitType: EngineType,
    private val kitMockClass: Class<out KitDescriptor>,
    private val kitInterfaceName: String,
    private val kitImplName: String
) {
    fun getKitType(): EngineType {
        return kitType
    }

    fun getKitMockClass(): Class<out KitDescriptor> {
        return kitMockClass
    }

    fun getKitInterfaceName(): String {
        return kitInterfaceName
    }

    fun getKitImplName(): String {
        return kitImplName
    }
}
