// Stand-in for the Bullet container SDK: what bridges and lifecycles see of a container.
package com.bytedance.ies.bullet.core.container

import com.bytedance.ies.bullet.core.BulletContext

/** A container showing one page. */
interface BulletContainer {
    val bulletContext: BulletContext?
}

/** A container bridges can close (c()) and watch the host activity of (a(callback)). */
interface c_2 : BulletContainer {
    fun c()
    fun a(callback: com.bytedance.ies.bullet.ui.common.b_2)
}
