package com.bytedance.ies.bullet.core.kit

/**
 * The API a kit offers to its host; the kit sets itself up on first need.
 */
interface IKitApi<T : IKit> {
    fun ensureKitInitialized()
}
