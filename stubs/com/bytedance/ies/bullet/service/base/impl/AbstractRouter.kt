// Stand-in for the Bullet container SDK: the base of a service, which looks up the other services
// of its bullet.
package com.bytedance.ies.bullet.service.base.impl

import com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry

abstract class AbstractRouter : com.bytedance.ies.bullet.service.base.a.BaseService {
    /** The bullet this service belongs to. */
    var bid: String = BulletServiceRegistry.DEFAULT_BID

    fun <T> getService(clazz: Class<T>): T? = BulletServiceRegistry.getInstance().getService(bid, clazz)
}
