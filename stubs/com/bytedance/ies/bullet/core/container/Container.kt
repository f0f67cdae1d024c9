// Stand-in for the Bullet container SDK: what bridges and lifecycles see of a container.
package com.bytedance.ies.bullet.core.container

import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.bridge.base.BulletEvent
import com.bytedance.ies.bullet.service.base.h.EngineType

/** The kit showing a page. */
interface KitView {
    val engineType: EngineType
}

/** A container showing one page. */
interface BulletContainer {
    val bulletContext: BulletContext?
    val kitView: KitView?
    val sessionId: String?
    fun onEvent(event: BulletEvent)
}

/** A container bridges can close (c()) and watch the host activity of (a(callback)). */
interface c_2 : BulletContainer {
    fun c()
    fun a(callback: com.bytedance.ies.bullet.ui.common.b_2)
}
