/*
 * Static factory for the exposed services: each call to createDispatcher or createAbTestFlags
 * builds a new instance, and nothing is cached or shared between callers.
 */
package com.bytedance.ies.ugc.aha.util

import com.bytedance.ies.ugc.aha.util.dispatcher.ConfigDispatcher
import com.bytedance.ies.ugc.aha.util.pad.AbTestFlags

/**
 * 对外提供的 Service 可以通过该工厂类进行创建。
 */
class ServiceFactory {

    companion object {

        /**
         * 创建一个 [ConfigDispatcher] 实例。
         */
        fun createDispatcher(): ConfigDispatcher = ConfigDispatcher()

        /**
         * 创建一个 [AbTestFlags] 实例。
         */
        fun createAbTestFlags(): AbTestFlags = AbTestFlags()
    }
}
