/*
 * Abstract dependency base; BulletKitBuilder registers its business services only when the
 * supplied dependencies extend this class.
 */
package com.bytedance.ies.bullet.factory

import com.bytedance.ies.bullet.base.BulletDependencies
import com.bytedance.ies.bullet.core.provider.ServiceRegistry

abstract class BaseBulletDepend : BulletDependencies.DependenciesBase() {

    private val tracker = ServiceRegistry()


}
