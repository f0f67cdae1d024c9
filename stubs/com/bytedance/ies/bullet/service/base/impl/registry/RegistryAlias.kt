// Stand-in for the Bullet container SDK: the service registry under the name some parts use.
package com.bytedance.ies.bullet.service.base.impl.registry

typealias BulletServiceRegistry = com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry
