/*
 * Implements the channel service by forwarding each call unchanged to the
 * HomePageChannelPreloadManager instance; clearing the cache maps to cancelRequests.
 */
package com.bytedance.mivezo.channel.service

import com.bytedance.mivezo.channel.detail.preload.HomePageChannelPreloadManager

class ChannelServiceImpl : IChannelService {

    override fun clearChanelPreloadCache() {
        HomePageChannelPreloadManager.getInstance().cancelRequests()
    }

    override fun preLoadChannel(channels: List<String>) {
        HomePageChannelPreloadManager.getInstance().preloadChannelDetail(channels)
    }
}
