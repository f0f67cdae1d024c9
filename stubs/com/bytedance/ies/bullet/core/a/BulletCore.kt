// Stand-in for the Bullet container SDK's core: the application, its settings and the kits it runs.
package com.bytedance.ies.bullet.core.a

import android.app.Application
import com.bytedance.ies.bullet.core.kit.IKitApi
import java.util.concurrent.CopyOnWriteArrayList

/** Core settings: debug flag and name. */
class b_2 {
    var isDebug = false
        private set
    var name: String = ""
        private set
    fun a(debug: Boolean) { isDebug = debug }
    fun a(name: String) { this.name = name }
}

/** The core. */
class a_2(val application: Application) {
    var config: b_2 = b_2()
        private set
    private val kits = CopyOnWriteArrayList<IKitApi<*>>()

    fun a(config: b_2) { this.config = config }

    /** The kit APIs enabled on this core. */
    fun a(): List<IKitApi<*>> = kits

    internal fun addKit(kit: IKitApi<*>) {
        if (kits.none { it.javaClass == kit.javaClass }) kits.add(kit)
    }
}
