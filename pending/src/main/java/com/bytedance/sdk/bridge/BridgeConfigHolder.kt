/*
 * Holds one bridge configuration for the process, built once on first access of the object. It
 * takes the config from the BridgeService found through ServiceManager, or builds local defaults.
 */
package com.bytedance.sdk.bridge

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.api.BridgeService

object BridgeConfigHolder {

    private  val debug = false

    private  var platform = "nativeapp"

    private  var defaultFlag = true

    private  var bridgeService:BridgeService ?= null

    private var bridgeConfig: BridgeConfig


    init {
        bridgeService = ServiceManager .getService(BridgeService::class.java)
        // Falls back to a locally built config when the service provides none
        bridgeConfig = bridgeService?.initBridgeConfig()
                ?: BridgeConfig.Builder()
                .debug(debug)
                .platform(platform)
                .defaultFlag(defaultFlag)
                .extraOption(false)
                .additionalOption(false)
               .build()
    }

    /**
     * Returns the instance fixed in init, which is never rebuilt, so each caller gets the same
     * config.
     */
    fun getBridgeConfig():BridgeConfig{
        return bridgeConfig
    }
}
