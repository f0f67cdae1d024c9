/*
 * Implements ICrossPlatformService by returning BulletKitManager.createDefaultKit() as the core
 * provider.
 */
package com.bytedance.mivezo.crossplatform.service

import androidx.annotation.Keep
import com.bytedance.ies.bullet.core.g
import com.bytedance.ultraman.crossplatform.api.ICrossPlatformService
import com.bytedance.mivezo.crossplatform.bullet.ky.BulletKitManager

@Keep
class CrossPlatformService :
    ICrossPlatformService {
    /**
     * Calls createDefaultKit on each request, the same call BulletService makes.
     */
    override fun getBulletCoreProvider(): g.a_2 = BulletKitManager.createDefaultKit()
}
