/*
 * Static entry point that wraps the given dependencies in a new BulletKitBuilder on every call.
 */
package com.bytedance.ies.bullet.factory

import com.bytedance.ies.bullet.base.BulletDependencies

object BulletKitFactory {
    @JvmStatic
    fun create(depend: BulletDependencies): BulletKitBuilder {
        return BulletKitBuilder(depend)
    }
}
