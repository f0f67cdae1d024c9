/*
 * Singleton that forwards each channel-service call to the implementation that ServiceManager
 * returns; that implementation is looked up once, when the object is first used.
 */
package com.bytedance.mivezo.channel.service

import com.bytedance.news.common.service.manager.ServiceManager

object ChannelServiceProxy : IChannelService {
    private val delegate: IChannelService = ServiceManager.getService(IChannelService::class.java)

    override fun clearChanelPreloadCache() {
        delegate.clearChanelPreloadCache()
    }

    override fun preLoadChannel(channels: List<String>) {
        delegate.preLoadChannel(channels)
    }
}
