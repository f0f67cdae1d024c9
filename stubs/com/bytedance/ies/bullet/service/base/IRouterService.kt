// Stand-in for the Bullet container SDK's router service.
package com.bytedance.ies.bullet.service.base

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.service.base.router.config.RouterConfig

interface IRouterService : com.bytedance.ies.bullet.service.base.a.BaseService {
    fun open(context: Context, uri: Uri, config: RouterConfig): Boolean
}
