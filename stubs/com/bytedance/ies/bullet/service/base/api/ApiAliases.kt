// Stand-in for the Bullet container SDK: the logging types under the names some parts use.
package com.bytedance.ies.bullet.service.base.api

typealias BulletLogger = com.bytedance.ies.bullet.service.base.log.BulletLogger
typealias PathValue = com.bytedance.ies.bullet.service.base.log.LoggerWrapper
typealias LogLevel = com.bytedance.ies.bullet.service.base.a.LogLevel
typealias BulletServiceRegistry = com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry
