/*
 * Reports show and click events for the homepage, channels and albums through TrackEventBuilder,
 * each attaching the given trackNode and a list of keys to report. commonKeys is read once when
 * the object is first initialised and is shared by every event. Channel events add the channel
 * keys plus root_channel_title and rank, and album events also add the album title, tag, type,
 * knowledge and chapter titles and rank. The homepage event reports only the common keys.
 */
package com.bytedance.mivezo.generalcard

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.basemodel.log.ModuleLogParams
import com.bytedance.ultraman.utils.track.TrackEventBuilder

object CardTracker {

    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Computed once when the object is initialised, so later changes to what ModuleLogParams
     * returns are not picked up.
     */
    private val commonKeys = ModuleLogParams.getModuleKeys()

    /**
     * 埋点事件：homepage_show
     */
    fun trackHomepageShow(trackNode: Any) {
        if (PatchProxy.proxy(arrayOf(trackNode), this, changeQuickRedirect, false, 4400).isSupported) return
        TrackEventBuilder("homepage_show")
            .setNodeObject(trackNode)
            .reportInternal(commonKeys)
    }

    /**
     * 埋点事件：channel_show
     */
    fun trackChannelShow(trackNode: Any) {
        if (PatchProxy.proxy(arrayOf(trackNode), this, changeQuickRedirect, false, 4401).isSupported) return
        // Show and click for channels report the same key set, so a key added to one should be
        // added to the other to keep the two events matched.
        val keys = commonKeys + ModuleLogParams.getChannelKeys() + "root_channel_title" + "rank"
        TrackEventBuilder("channel_show")
            .setNodeObject(trackNode)
            .reportInternal(keys)
    }

    /**
     * 埋点事件：channel_click
     */
    fun trackChannelClick(trackNode: Any) {
        if (PatchProxy.proxy(arrayOf(trackNode), this, changeQuickRedirect, false, 4398).isSupported) return
        val keys = commonKeys + ModuleLogParams.getChannelKeys() + "root_channel_title" + "rank"
        TrackEventBuilder("channel_click")
            .setNodeObject(trackNode)
            .reportInternal(keys)
    }

    /**
     * 埋点事件：album_click
     */
    fun trackAlbumClick(trackNode: Any) {
        if (PatchProxy.proxy(arrayOf(trackNode), this, changeQuickRedirect, false, 4397).isSupported) return
        // The album show and click events share this key set, which adds the album title, tag,
        // type, knowledge and chapter titles to the channel keys.
        val keys =
            commonKeys + ModuleLogParams.getChannelKeys() + "root_album_title" + "tag" + "type" + "knowledge_title" + "chapter_title" + "rank"
        TrackEventBuilder("album_click")
            .setNodeObject(trackNode)
            .reportInternal(keys)
    }

    /**
     * 埋点事件：album_show
     */
    fun trackAlbumShow(trackNode: Any) {
        if (PatchProxy.proxy(arrayOf(trackNode), this, changeQuickRedirect, false, 4399).isSupported) return
        val keys =
            commonKeys + ModuleLogParams.getChannelKeys() + "root_album_title" + "tag" + "type" + "knowledge_title" + "chapter_title" + "rank"
        TrackEventBuilder("album_show")
            .setNodeObject(trackNode)
            .reportInternal(keys)
    }
}
