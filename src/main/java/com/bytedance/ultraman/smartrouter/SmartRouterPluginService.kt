package com.bytedance.ultraman.smartrouter

import com.bytedance.news.common.service.manager.IService

/** Tells the router which plugins own routes, and loads one when a route of it is opened. */
interface SmartRouterPluginService : IService {
    fun initPlugins(): List<SmartRouterPlugin>

    fun loadPlugin(plugin: SmartRouterPlugin)
}
