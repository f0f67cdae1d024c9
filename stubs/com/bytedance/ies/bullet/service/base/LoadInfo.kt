// Stand-in for the Bullet container SDK's load info: the page's Bullet context, handed to onLoadSuccess.
package com.bytedance.ies.bullet.service.base

typealias LoadInfo = com.bytedance.ies.bullet.core.BulletContext
