/*
 * Marks a bullet kit whose builders can switch on kit APIs by class.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.BulletCore

interface BulletComponent: BulletCore.BulletKit {

    interface ProviderBuilder<S : ProviderBuilder<out S, out T>, T: BulletComponent> {

        fun enableKitApi(kitClass: Class<*>, create: Boolean = false): S

    }

}
