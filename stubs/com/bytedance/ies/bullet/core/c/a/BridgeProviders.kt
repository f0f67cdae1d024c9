// Stand-in for the Bullet container SDK's bridge packages.
package com.bytedance.ies.bullet.core.c.a

import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import org.json.JSONObject

/** An event sent to the page; the same kind the container's onEvent takes. */
typealias o = com.bytedance.ies.bullet.core.conflict.o

/** A named package of bridges: c() makes its bridge methods, b() its sub-packages. */
interface n {
    fun a(): String
    fun b(): (ServiceRegistry) -> List<n>
    fun c(): (ServiceRegistry) -> List<com.bytedance.ies.bullet.service.base.b.a_2>
}

/** A bridge method bound to the container's services. */
abstract class e(protected val providerFactory: ServiceRegistry) : com.bytedance.ies.bullet.service.base.b.a_2 {
    abstract override fun a(params: JSONObject, callback: com.bytedance.ies.bullet.service.base.b.a_2.c_2)
}
