/*
 * Builds a kit for the "default_bid" id from a host dependency object and keeps one shared
 * instance in a Lazy. createBulletContext first runs the one-time registerServices step, which
 * pairs three provider objects with class keys. It then requests web and lynx builders from the
 * kit builder and returns that same builder. defaultKit calls getHostKit with a KyBulletProvider,
 * and both init and createDefaultKit read that Lazy value.
 */
package com.bytedance.mivezo.crossplatform.bullet.ky

import com.bytedance.ies.bullet.kit.lynx.ILynxKitApi
import com.bytedance.ies.bullet.kit.web.IWebKitApi
import com.bytedance.ultraman.crossplatform.bullet.ky.KyBulletProvider
import com.bytedance.ultraman.crossplatform.bullet.ky.LynxBehaviorProvider
import com.bytedance.ultraman.utils.lazyValue

object BulletKitManager {
    /**
     * Set only after all three calls in registerServices finish, so a throw part-way leaves it
     * false and the next context build repeats every call.
     */
    private var registered = false

    private val defaultKit: Lazy<com.bytedance.ies.bullet.core.g.a_2> =
        lazyValue { getHostKit(KyBulletProvider()) }

    fun init() {
        createDefaultKit()
    }

    private fun registerServices() {
        if (!registered) {
            com.bytedance.ies.bullet.service.base.d.e.a.a()
                .a(
                    com.bytedance.ies.bullet.kit.lynx.b.b_2::class.java,
                    LynxBehaviorProvider() as com.bytedance.ies.bullet.service.base.a.b_2
                )

            com.bytedance.ies.bullet.service.base.d.e.a.a()
                .a(
                    com.bytedance.ies.bullet.kit.web.c.b_2::class.java,
                    UrlValue() as com.bytedance.ies.bullet.service.base.a.b_2
                )

            com.bytedance.ies.bullet.service.base.d.e.a.a()
                .a(
                    com.bytedance.ies.bullet.core.c.b.b_2::class.java,
                    JsBridgeProvider() as com.bytedance.ies.bullet.service.base.a.b_2
                )

            registered = true
        }
    }

    fun getHostKit(hostDepend: com.bytedance.ies.bullet.base.e): com.bytedance.ies.bullet.core.g.a_2 {
        // Each call builds a new context, so only defaultKit gives callers one reused kit.
        return createBulletContext(hostDepend).a("default_bid") as com.bytedance.ies.bullet.core.g.a_2
    }

    fun createBulletContext(hostDepend: com.bytedance.ies.bullet.base.e): com.bytedance.ies.bullet.base.a_2 {

        val kitBuilder = com.bytedance.ies.bullet.a.b_2.a(hostDepend)

        // Runs before the web and lynx builders are requested, so the three provider pairings are
        // in place first.
        registerServices()

        // web
        val webKitBuilder = kitBuilder.b().a(IWebKitApi::class.java)

        // lynx
        val lynxKitBuilder = kitBuilder.b().a(ILynxKitApi::class.java)

        return kitBuilder as com.bytedance.ies.bullet.base.a_2
    }

    fun createDefaultKit(): com.bytedance.ies.bullet.core.g.a_2 {
        return defaultKit.value
    }
}
