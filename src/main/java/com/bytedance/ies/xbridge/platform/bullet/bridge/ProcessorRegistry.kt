/*
 * Holds at most one Processor per BridgePlatform; the bridge handler consults it first when its
 * processors flag is set.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge

import com.bytedance.ies.xbridge.BridgePlatform
import com.bytedance.ies.xbridge.adapter.Processor

object ProcessorRegistry {

    private val PLATFORM_PROCESSORS: MutableMap<BridgePlatform, Processor> = mutableMapOf()

    /**
     * 获取指定平台的 Processor
     * @param platform 平台类型
     * @return 对应平台的 Processor，如果不存在则返回 null
     */
    @JvmStatic
    fun getProcessor(platform: BridgePlatform): Processor? {
        return PLATFORM_PROCESSORS[platform]
    }
}
