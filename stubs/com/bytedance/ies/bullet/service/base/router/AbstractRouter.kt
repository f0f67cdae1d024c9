// Stand-in for the Bullet container SDK: the service base under the name some parts use.
package com.bytedance.ies.bullet.service.base.router

typealias AbstractRouter = com.bytedance.ies.bullet.service.base.impl.AbstractRouter
