/*
 * Exposes Lynx as a kit: it holds a ClassBoundAdapter config, initializes LynxKitInitializer from
 * that config, reports readiness from the same initializer, and builds a KitViewService bound to
 * this kit for each ServiceContext.
 */
package com.bytedance.kit.nglynx

import com.bytedance.ies.bullet.service.base.ClassBoundAdapter
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.context.ServiceContext
import com.bytedance.ies.bullet.service.base.kit.IKitApi
import com.bytedance.ies.bullet.service.base.router.AbstractRouter
import com.bytedance.kit.nglynx.init.LynxConfig
import com.bytedance.kit.nglynx.init.LynxKitInitializer

open class LynxKit(private var kitConfig: ClassBoundAdapter) : AbstractRouter(), IKitApi {
    constructor() : this(object : ClassBoundAdapter {})

    override fun provideKitConfig(): ClassBoundAdapter {
        return kitConfig
    }

    override fun initKit(context: ServiceContext) {
        // Requires the config to be a LynxConfig; any other adapter, including the empty one from
        // the no-argument constructor, makes the cast throw.
        LynxKitInitializer.initialize((provideKitConfig() as? LynxConfig) as LynxConfig, context)
    }

    override fun createKitViewService(context: ServiceContext): IKitViewService {
        return KitViewService(context, this)
    }

    override fun isKitInitialized(): Boolean {
        return LynxKitInitializer.isInitialized()
    }
}
