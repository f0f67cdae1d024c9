// Stand-in for the Bullet container SDK's schema settings: the host's schema prefix and the
// resource paths its pages may use.
package com.bytedance.ies.bullet.service.schema

class f private constructor(val prefix: String?, val paths: List<String>) {
    class a_2 {
        private var prefix: String? = null
        private val paths = mutableListOf<String>()
        fun a(prefix: String) = apply { this.prefix = prefix }
        fun a(paths: List<String>) = apply { this.paths.addAll(paths) }
        fun a(): f = f(prefix, paths.toList())
    }
}
