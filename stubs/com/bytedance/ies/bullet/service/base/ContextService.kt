// Stand-in for the Bullet container SDK: the service that knows the host app.
package com.bytedance.ies.bullet.service.base

import com.bytedance.ies.bullet.core.app.AppInfo

interface ContextService : com.bytedance.ies.bullet.service.base.a.BaseService {
    val appInfo: AppInfo?
}
