/*
 * Exposes the host context's bridge registry as a function of the host, or null when there is no
 * context.
 */
package com.bytedance.ies.bullet.kit.lynx

import com.bytedance.ies.bullet.core.conflict.BridgeRegistry

object LoaderGetter : (TypeAdapter) -> BridgeRegistry? {
    override fun invoke(p1: TypeAdapter): BridgeRegistry? {
        return getLoader(p1)
    }

    fun getLoader(host: TypeAdapter) = host.bulletContext()?.bridgeRegistry()
}
