/*
 * Provides three fixed lists of log parameter names, for modules, root channel and impression,
 * each built once and returned as the same instance.
 */
package com.bytedance.ultraman.basemodel.log

object ModuleLogParams {
    private val moduleKeys = listOf("root_module", "previous_module", "event_module")

    private val channelKeys = listOf("root_channel_id", "root_album_id")

    private val imprKeys = listOf("log_pb", "impr_id", "request_id")

    fun getModuleKeys(): List<String> {
        return moduleKeys
    }

    fun getChannelKeys(): List<String> {
        return channelKeys
    }

    fun getImprKeys(): List<String> {
        return imprKeys
    }
}
