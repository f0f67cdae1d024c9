/*
 * Hook that receives a bullet builder and app info to configure it.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.app.AppInfo

interface Initializer {
    fun initialize(builder: BulletInstance.BulletBuilder, appInfo: AppInfo)
}
