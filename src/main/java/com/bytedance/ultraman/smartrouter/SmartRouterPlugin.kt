package com.bytedance.ultraman.smartrouter

/** A plugin that owns some routes: its package name, plugin name and version. */
data class SmartRouterPlugin(val packageName: String, val name: String, val version: Int)
