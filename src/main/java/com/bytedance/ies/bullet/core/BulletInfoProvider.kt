/*
 * Supplies an info map plus add and remove hooks that take a ServiceRegistry.
 */
package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.core.provider.ServiceRegistry

interface BulletInfoProvider {
    val info: Map<String, Any?>

    fun addListener(serviceRegistry: ServiceRegistry)
    fun removeListener(serviceRegistry: ServiceRegistry)
}
