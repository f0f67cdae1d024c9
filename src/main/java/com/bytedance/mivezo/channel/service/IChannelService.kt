/*
 * Contract for starting channel preloads from a list of channel strings and for clearing them.
 */
package com.bytedance.mivezo.channel.service

import com.bytedance.news.common.service.manager.IService

interface IChannelService : IService{
    fun clearChanelPreloadCache()

    fun preLoadChannel(channels: List<String>)
}
