/*
 * Implements IBulletService by initializing a matching kit taken from the default BulletKitManager
 * kit.
 */
package com.bytedance.mivezo.crossplatform.service

import androidx.annotation.Keep
import com.bytedance.ultraman.crossplatform.api.IBulletService
import com.bytedance.mivezo.crossplatform.bullet.ky.BulletKitManager

@Keep
class BulletService :
    IBulletService {
    // Initializes the first registered kit whose type matches kitClass
    override fun ensureInitialized(kitClass: Class<*>) {
        // isAssignableFrom also matches subclasses and implementations; createDefaultKit runs on
        // every call, and when no element matches nothing is initialized.
        BulletKitManager.createDefaultKit().a().a().find {
            kitClass.isAssignableFrom(it.javaClass)
        }?.also {
            it.ensureKitInitialized()
        }
    }
}
