/*
 * Adapts an Aweme and its Video into the player's VideoModel2, which the player reads through
 * getters for config, id, params, sources and extras. Primary sources come from the H.264 and
 * H.265 play addresses, and backup sources come from each bit-rate entry. Two toMediaSource
 * extensions wrap both kinds in anonymous MediaSource objects. Caption auth and thumbnails reach
 * the player through one ExtraInfoImpl instance. Apart from getTag, getExtras and the address
 * source's getLevel, each method first asks PatchProxy, keyed by its own number, whether a
 * redirect supplies the result, and returns that result when isSupported is true.
 */
package com.bytedance.mivezo.basic_impl.quick.player

import com.bytedance.ultraman.basic_impl.quick.player.QuickState
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.BitRate
import com.bytedance.mivezo.basemodel.PlayAddrModel
import com.bytedance.mivezo.basemodel.PlayTokenAuth
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.basemodel.Video
import com.google.gson.JsonElement
import com.ss.android.ugc.aweme.simkit.api.ExtraInfo
import com.ss.android.ugc.aweme.simkit.api.MediaSource
import com.ss.android.ugc.aweme.simkit.api.PlayerConfig
import com.ss.android.ugc.aweme.simkit.api.VideoModel2
import com.ss.android.ugc.playerkit.simapicommon.caption.CaptionAuth

/**
 * Keeps the Aweme and rotation private and exposes the Video and param map; toRequest passes the
 * Aweme's own video as videoOrigin.
 */
class patchRedirect(private val aweme: Aweme, private val rotation: Int, val videoOrigin: Video, val param: Map<String, Any>) : VideoModel2 {

    /**
     * Created once per model, so getExtras returns the same object on every call; as an inner
     * class it reads this model's videoOrigin each time it is asked.
     */
    private val extraInfo = ExtraInfoImpl()

    override fun getInfo(): PlayerConfig {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1626)
        if (proxy.isSupported) {
            return proxy.result as PlayerConfig
        }
        // A new PlayerConfig is built on each call, carrying the rotation given at construction.
        return PlayerConfig().apply {
            setKeepScreenOn(aweme.status?.muteStruct?.isMute ?: false)
            setRotation(this@patchRedirect.rotation)
        }
    }

    override fun getCreateTime(): Long {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1629)
        if (proxy.isSupported) {
            return proxy.result as Long
        }
        return videoOrigin.duration.toLong()
    }

    override fun getTitle(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1624)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return videoOrigin.ratio ?: ""
    }

    override fun getParams(): HashMap<String, Any> {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1627)
        if (proxy.isSupported) {
            return proxy.result as HashMap<String, Any>
        }
        // Copies param into a fresh map so the caller's map is not changed here. play_order is
        // written after the copy, so it overrides any play_order already in param: for example,
        // param {play_order=1} yields the current QuickState value instead.
        val hashMap1 = HashMap<String, Any>()
        hashMap1.putAll(param)
        hashMap1["play_order"] = QuickState.getState()
        return hashMap1
    }


    override fun getId(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1632)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return aweme.aid
    }

    override fun getSources(): MutableList<MediaSource> {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1630)
        if (proxy.isSupported) {
            return proxy.result as MutableList<MediaSource>
        }
        // Keeps the H.264 address ahead of the H.265 one when both exist; with both null the
        // result is an empty list, not null.
        val playAddrSourceList = ArrayList<MediaSource>()
        videoOrigin.playAddrH264?.let { playAddrSourceList.add(it.toMediaSource()) }
        videoOrigin.playAddrH265?.let { playAddrSourceList.add(it.toMediaSource()) }
        return playAddrSourceList
    }

    override fun getBackupSources(): List<MediaSource> {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1625)
        if (proxy.isSupported) {
            return proxy.result as List<MediaSource>
        }
        // Builds one backup source per bit-rate entry, in the Video's order; a null or empty
        // bitRate list yields an empty list.
        val result = ArrayList<MediaSource>()
        // 码率相关的信息
        val bitRates = videoOrigin.bitRate
        if (!bitRates.isNullOrEmpty()) {
            bitRates.forEach {
                result.add(it.toMediaSource(videoOrigin))
            }
        }
        return result
    }

    override fun getTag(): Any {
        return ""
    }

    override fun getExtras(): ExtraInfo {
        return extraInfo;
    }

    /**
     * Wraps one play address; the returned object reads the address's urlKey and urlList when the
     * player asks for path and urls.
     */
    private fun PlayAddrModel.toMediaSource(): MediaSource {
        val proxy = PatchProxy.proxy(arrayOf(this), this@patchRedirect, changeQuickRedirect, false, 1631)
        if (proxy.isSupported) {
            return proxy.result as MediaSource
        }
        return object : MediaSource {
            override fun getDuration(): Long {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1610)
                if (proxy.isSupported) {
                    return proxy.result as Long
                }
                return this@toMediaSource.size
            }

            /**
             * Address sources report a fixed level of 0, while bit-rate sources report their
             * entry's bitRate value.
             */
            override fun getLevel(): Int {
                return 0
            }

            override fun getPath(): String {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1609)
                if (proxy.isSupported) {
                    return proxy.result as String
                }
                return urlKey
            }

            override fun getUrls(): MutableList<String> {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1608)
                if (proxy.isSupported) {
                    return proxy.result as MutableList<String>
                }
                return urlList
            }

            override fun getUrl(): String {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1607)
                if (proxy.isSupported) {
                    return proxy.result as String
                }
                return aweme.aid
            }
            override fun getSize(): Int {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1611)
                if (proxy.isSupported) {
                    return proxy.result as Int
                }
                return if (this@toMediaSource.isBytevc1()) 1 else 0
            }
        }
    }

    /**
     * Turns one bit-rate entry into a backup source whose level and format come from the entry
     * itself and whose path and urls come from its playAddr.
     */
    private fun BitRate.toMediaSource(
        source: Video
    ): MediaSource {
        val proxy = PatchProxy.proxy(arrayOf(source, this), this@patchRedirect, changeQuickRedirect, false, 1633)
        if (proxy.isSupported) {
            return proxy.result as MediaSource
        }
        // Gives the BitRate receiver a name that the nested anonymous object can reach without
        // ambiguity.
        val src = this@toMediaSource
        // playAddr is read once here, so the returned source keeps the UrlModel seen at build time
        // even if src.playAddr is later replaced; it may be null.
        val playAddr: UrlModel? = src.playAddr
        return object : MediaSource {

            override fun getPath(): String? {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1616)
                if (proxy.isSupported) {
                    return proxy.result as String
                }
                // A null playAddr gives a null path, and getUrls below likewise returns null in
                // that case.
                return playAddr?.urlKey
            }

            override fun getLevel(): Int {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1618)
                if (proxy.isSupported) {
                    return proxy.result as Int
                }
                return src.bitRate
            }

            override fun getUrls(): List<String>? {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1615)
                if (proxy.isSupported) {
                    return proxy.result as List<String>
                }
                return playAddr?.urlList
            }

            override fun getFormat(): Int {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1614)
                if (proxy.isSupported) {
                    return proxy.result as Int
                }
                return src.qualityType
            }


            override fun getUrl(): String {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1613)
                if (proxy.isSupported) {
                    return proxy.result as String
                }
                return aweme.aid
            }

            override fun getSize(): Int {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1619)
                if (proxy.isSupported) {
                    return proxy.result as Int
                }
                return if (src.isBytevc1 == 1) 1 else 0
            }

            override fun getDuration(): Long {
                val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1617)
                if (proxy.isSupported) {
                    return proxy.result as Long
                }
                return playAddr?.size ?: 0L
            }
        }
    }

    /**
     * Maps a nullable PlayTokenAuth to a CaptionAuth. A null token maps to null. Otherwise a new
     * CaptionAuth receives the token object and then has its auth, version, host index, hosts, vid
     * and token set.
     */
    fun PlayTokenAuth?.toCaption(): CaptionAuth? {
        val proxy = PatchProxy.proxy(arrayOf(this), this@patchRedirect, changeQuickRedirect, false, 1623)
        if (proxy.isSupported) {
            return proxy.result as CaptionAuth?
        }
        return when (this) {
            null -> null
            else -> CaptionAuth().apply {
                // The first branch already handles null, so this assertion is reached only with a
                // non-null receiver.
                tokenAuth = this@toCaption!!
                setAuth(auth)
                setVersion(version)
                setHostIndex(hostIndex)
                setHosts(hosts)
                setVid(vid)
                setToken(token)
            }
        }
    }

    /**
     * Shared by all instances, the anonymous sources and ExtraInfoImpl; it stays null unless
     * assigned and is passed to each PatchProxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Supplies thumbnails, caption auth and the video model name, each read from videoOrigin at
     * call time.
     */
    inner class ExtraInfoImpl : ExtraInfo {
        override fun getJsonItems(): MutableList<JsonElement>? {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1622)
            if (proxy.isSupported) {
                return proxy.result as MutableList<JsonElement>
            }
            val thumbs = videoOrigin.videoThumbs
            // Null or empty thumbnails yield a new empty list; otherwise the Video's own list is
            // returned, not a copy.
            if (thumbs.isNullOrEmpty()) {
                return ArrayList()
            }
            return thumbs
        }

        override fun getConfig(): CaptionAuth? {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1621)
            if (proxy.isSupported) {
                return proxy.result as CaptionAuth?
            }
            // A null tokenAuth gives a null config through toCaption.
            return videoOrigin.tokenAuth.toCaption()
        }

        override fun getName(): String {
            val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1620)
            if (proxy.isSupported) {
                return proxy.result as String
            }
            // A null videoModel becomes an empty name.
            return videoOrigin.videoModel ?: ""
        }

    }

}
