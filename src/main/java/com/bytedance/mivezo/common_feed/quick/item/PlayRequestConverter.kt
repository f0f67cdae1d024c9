/*
 * Turns an Aweme into a VideoModel2 play request for the player kit. toRequest captures the
 * Aweme's video and passes it to AwemePlayRequest. That request builds primary sources from the
 * H264 and H265 addresses and backup sources from the bit rate entries. It also builds a
 * PlayerConfig and a params map stamped with the current feed index. VideoInfoProvider reads the
 * same video through its owner for the model name, thumbs and token. Each getter that reads the
 * video uses videoOrigin!!, so it throws when the Aweme had no video.
 */
package com.bytedance.mivezo.common_feed.quick.item

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.BitRate
import com.bytedance.mivezo.basemodel.PlayAddrModel
import com.bytedance.mivezo.basemodel.PlayTokenAuth
import com.bytedance.mivezo.basemodel.Video
import com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings
import com.bytedance.mivezo.log.LogUtils
import com.google.gson.JsonElement
import com.ss.android.ugc.aweme.simkit.api.ExtraInfo
import com.ss.android.ugc.aweme.simkit.api.MediaSource
import com.ss.android.ugc.aweme.simkit.api.PlayerConfig
import com.ss.android.ugc.aweme.simkit.api.VideoModel2
import com.ss.android.ugc.playerkit.simapicommon.caption.TokenAuthInfo

/**
 * Rotation defaults to 0 and enabled to false; the video reference is taken once here and kept as
 * a val.
 */
fun Aweme.toRequest(
    param: Map<String, Any>,
    rotation: Int = 0,
    enabled: Boolean = false
): VideoModel2 {
    val release = video
    return PlayRequestConverter.AwemePlayRequest(this, rotation, enabled, param, release)
}

object PlayRequestConverter {

    class AwemePlayRequest(
        private val aweme: Aweme,
        private val rotation: Int,
        private val enabled: Boolean,
        private val param: Map<String, Any>,
        val videoOrigin: Video?
    ) : VideoModel2 {
        /**
         * Holds this request as owner, so each extras call reads videoOrigin afresh instead of
         * copying its fields.
         */
        private val videoInfo = VideoInfoProvider(this)
        override fun getId(): String {
            return aweme.aid
        }

        /**
         * H264 comes first, then H265; an absent address is skipped, so the list holds zero to two
         * entries.
         */
        override fun getSources(): List<MediaSource> {
            val all = ArrayList<MediaSource>()
            videoOrigin!!.playAddrH264?.let {
                val buildUrlSource = buildUrlSource(it)
                all.add(buildUrlSource)
            }
            videoOrigin!!.playAddrH265?.let {
                val buildUrlSource = buildUrlSource(it)
                all.add(buildUrlSource)
            }
            return all
        }

        /**
         * Adds one source per bit rate entry, in list order; a null or empty list gives an empty
         * result.
         */
        override fun getBackupSources(): List<MediaSource> {
            val list = ArrayList<MediaSource>()
            val bitRate = videoOrigin!!.bitRate
            if (bitRate == null || bitRate.size == 0) return list
            for (it in bitRate) {
                list.add(buildBitRateSource(videoOrigin, it))
            }
            return list
        }

        /**
         * Level is fixed at 0, size is 1 when isBytevc1() is true and 0 otherwise, and duration
         * carries the address size.
         */
        private fun buildUrlSource(videoUrlModel: PlayAddrModel): MediaSource = object : MediaSource {
            override fun getPath(): String {
                return videoUrlModel.urlKey
            }

            override fun getLevel(): Int {
                return 0
            }

            override fun getSize(): Int {
                return if (videoUrlModel.isBytevc1()) 1 else 0
            }

            override fun getUrl(): String {
                return aweme.aid
            }

            override fun getUrls(): List<String> {
                return videoUrlModel.urlList
            }

            override fun getDuration(): Long {
                return videoUrlModel.size
            }
        }

        override fun getTitle(): String {
            return videoOrigin!!.ratio ?: ""
        }

        override fun getCreateTime(): Long {
            return videoOrigin!!.duration.toLong()
        }

        override fun getTag(): Any {
            // Settings are read on every call; a null config or disabled preload gives an empty
            // tag.
            val config = SettingsManager.obtain(VideoPreloadSettings::class.java).config
            return if (config?.preloadEnable == true) "preload_enable" else ""
        }

        /**
         * A fresh map is built on each call, so edits by callers never reach param. play_order is
         * written after the copy and overrides any such key in param: {subTag=x} with index 3
         * gives {subTag=x, play_order=3}.
         */
        override fun getParams(): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map.putAll(param)
            map["play_order"] = FeedQuickState.getCurrentIndex()
            return map
        }

        override fun getExtras(): ExtraInfo {
            return videoInfo
        }

        override fun getInfo(): PlayerConfig {
            val playerConfig = PlayerConfig()
            // A null status or muteStruct falls back to false.
            playerConfig.setKeepScreenOn(aweme.status?.muteStruct?.isMute ?: false)
            playerConfig.setRotation(rotation)
            playerConfig.setEnabled(enabled)
            // A missing or non-String subTag gives a null cache key.
            playerConfig.setCacheKey(param["subTag"] as? String)
            return playerConfig
        }

        /**
         * Level is the bitRate value and format is qualityType; isBytevc1 == 1 maps to size 1. A
         * null playAddr gives empty urls (logged), a null path and a duration of 0.
         */
        private fun buildBitRateSource(videoOrigin: Video?, it: BitRate): MediaSource {
            val urlModel = it.playAddr
            return object : MediaSource {
                override fun getLevel(): Int {
                    return it.bitRate
                }

                override fun getSize(): Int {
                    return if (it.isBytevc1 == 1) 1 else 0
                }

                override fun getFormat(): Int {
                    return it.qualityType
                }

                override fun getUrl(): String {
                    return aweme.aid
                }

                override fun getUrls(): List<String> {
                    val urlList = urlModel?.urlList
                    if (urlList == null) {
                        LogUtils.info("ConvertPlayRequest", "bitRate playAddr urlList is null")
                    }
                    return urlList ?: emptyList()
                }

                override fun getPath(): String? {
                    return urlModel?.urlKey
                }

                override fun getDuration(): Long {
                    return urlModel?.size ?: 0
                }
            }
        }
    }

    /**
     * Copies each field into a new TokenAuthInfo and keeps the original as playTokenAuth; a null
     * input gives null.
     */
    fun convertPlayToken(playTokenAuth: PlayTokenAuth?): TokenAuthInfo? {
        if (playTokenAuth == null) {
            return null
        }
        val authInfo = TokenAuthInfo()
        authInfo.playTokenAuth = playTokenAuth
        authInfo.auth = playTokenAuth.auth
        authInfo.version = playTokenAuth.version
        authInfo.hostIndex = playTokenAuth.hostIndex
        authInfo.hosts = playTokenAuth.hosts
        authInfo.vid = playTokenAuth.vid
        authInfo.token = playTokenAuth.token
        return authInfo
    }

    class VideoInfoProvider(private val owner: AwemePlayRequest) : ExtraInfo {
        override fun getName() = owner.videoOrigin!!.videoModel ?: ""
        override fun getConfig(): TokenAuthInfo? {
            return convertPlayToken(owner.videoOrigin!!.tokenAuth)
        }

        /**
         * Null or empty thumbs both yield a new empty list, never null.
         */
        override fun getJsonItems(): List<JsonElement> {
            return if (owner.videoOrigin!!.videoThumbs.isNullOrEmpty()) {
                ArrayList()
            } else {
                owner.videoOrigin!!.videoThumbs
            }
        }
    }
}
