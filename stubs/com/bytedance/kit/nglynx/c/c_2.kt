// Stand-in for the Lynx kit's settings builder.
package com.bytedance.kit.nglynx.c

import android.app.Application
import com.bytedance.ies.bullet.service.base.e.b_2
import com.zenlafen.tasm.behavior.Behavior

class c_2 {
    class a_2(private val application: Application) {
        private var adapter: com.bytedance.kit.nglynx.b.a_2? = null
        private var loader: com.bytedance.kit.nglynx.c.a_2? = null
        private val behaviors = mutableListOf<Behavior>()
        private var debug = false
        private var devtool = false
        private var asyncInit = false

        fun a(adapter: com.bytedance.kit.nglynx.b.a_2) = apply { this.adapter = adapter }
        fun a(loader: com.bytedance.kit.nglynx.c.a_2) = apply { this.loader = loader }
        fun a(behaviors: List<Behavior>) = apply { this.behaviors.addAll(behaviors) }
        fun a(debug: Boolean) = apply { this.debug = debug }
        fun b(devtool: Boolean) = apply { this.devtool = devtool }
        fun c(asyncInit: Boolean) = apply { this.asyncInit = asyncInit }
        fun l(): b_2 = b_2(application, adapter, loader, behaviors.toList(), debug, devtool)
    }
}
