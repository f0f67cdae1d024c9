/*
 * Maps feed-level tracking calls onto event senders from the tracker events package, each tracking
 * method calling exactly one sender. Methods taking a View or a non-null TrackNode forward at
 * once, while those taking a nullable TrackNode or FrozenTrackNode return without reporting when
 * given null. The object holds no mutable state: commonParams is a fixed key list, and
 * addAwemeTrackParams fills keys that are missing on a TrackParams from an Aweme.
 */
package com.bytedance.mivezo.common_feed.track

import android.view.View
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.ultraman.basemodel.log.AlbumLogParams
import com.bytedance.ultraman.basemodel.log.FeedLogParams
import com.bytedance.ultraman.basemodel.log.ModuleLogParams
import com.bytedance.ultraman.basemodel.log.SearchLogParams
import com.bytedance.mivezo.tracker.events.ClickVideoAlbumItemTracker
import com.bytedance.mivezo.tracker.events.CollectAlbumTracker
import com.bytedance.mivezo.tracker.events.DislikeTracker
import com.bytedance.mivezo.tracker.events.LikeTracker
import com.bytedance.mivezo.tracker.events.MapClickTracker
import com.bytedance.mivezo.tracker.events.PlayTimeTracker
import com.bytedance.mivezo.tracker.events.sendVideoCollectClick
import com.bytedance.mivezo.tracker.events.sendVideoPlay
import com.bytedance.mivezo.tracker.events.sendVideoPlayClick
import com.bytedance.mivezo.tracker.events.sendVideoPlayEnd
import com.bytedance.mivezo.tracker.events.sendVideoPlayFinish
import com.bytedance.mivezo.tracker.events.sendVideoPlayPause
import com.bytedance.mivezo.tracker.events.sendVideoSearchClick
import com.bytedance.mivezo.tracker.events.sendVideoSlideDown
import com.bytedance.mivezo.tracker.events.sendVideoSlideUp
import com.bytedance.mivezo.tracker.events.trackAlbumAskItemShow
import com.bytedance.mivezo.tracker.events.trackAlbumAskPageShow
import com.bytedance.mivezo.tracker.events.trackAlbumBottomButtonClick
import com.bytedance.mivezo.tracker.events.trackAlbumBottomPageEnter
import com.bytedance.mivezo.tracker.events.trackAlbumClick
import com.bytedance.mivezo.tracker.events.trackAlbumPkItemShow
import com.bytedance.mivezo.tracker.events.trackAlbumPkPageShow
import com.bytedance.mivezo.tracker.events.trackChannelVideoUseUpShow
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams

object TrackReporter {

    /**
     * Built once on first use of the object by joining the module, impression, search-result,
     * group and album key lists with the three root_* keys, in that order; List plus keeps
     * duplicates, so a key present in two sources appears twice.
     */
    val commonParams: List<String> = ModuleLogParams.getModuleKeys() +
            "root_channel_id" + "root_channel_title" + "root_album_id" +
            ModuleLogParams.getImprKeys() +
            SearchLogParams.getResultKeys() +
            FeedLogParams.getGroupKeys() +
            AlbumLogParams.getAlbumKeys()

    fun trackBanner(trackNode: View, extraParams: List<String>) {
        // Reports the click-video-album-item event for the view.
        ClickVideoAlbumItemTracker.track(trackNode)
    }

    fun trackBlock(trackNode: View, extraParams: List<String>) {
        LikeTracker.track(trackNode)
    }

    fun trackCard(trackNode: View, extraParams: List<String>) {
        trackNode.trackAlbumPkItemShow()
    }

    fun trackClick(trackNode: View) {
        // Sends the slide-down video event for the view.
        sendVideoSlideDown(trackNode)
    }

    fun trackEnd(trackNode: TrackNode?) {
        // A null node ends the call with no event sent; the same early return guards every
        // nullable-node method below.
        trackNode ?: return
        // Sends the play-pause event for the node.
        sendVideoPlayPause(trackNode)
    }

    fun trackExposure(trackNode: View) {
        trackNode.trackChannelVideoUseUpShow()
    }

    fun trackFooter(trackNode: View, extraParams: List<String>) {
        MapClickTracker.track(trackNode)
    }

    fun trackHeader(trackNode: View, extraParams: List<String>) {
        DislikeTracker.track(trackNode)
    }

    fun trackImpression(trackNode: View) {
        // Sends the slide-up video event for the view.
        sendVideoSlideUp(trackNode)
    }

    fun trackItem(trackNode: View, extraParams: List<String>) {
        sendVideoCollectClick(trackNode)
    }

    fun trackLeave(trackNode: TrackNode?) {
        trackNode ?: return
        // Sends the play-end event for the node.
        sendVideoPlayEnd(trackNode)
    }

    fun trackNodeDetail(trackNode: TrackNode, extraParams: List<String>) {
        trackNode.trackAlbumPkPageShow()
    }

    fun trackNodeOther(trackNode: TrackNode, extraParams: List<String>) {
        trackNode.trackAlbumBottomButtonClick()
    }

    fun trackNodeSummary(trackNode: TrackNode, extraParams: List<String>) {
        trackNode.trackAlbumBottomPageEnter()
    }

    // Fills in aweme-related params that are not set yet.
    fun TrackParams.addAwemeTrackParams(aweme: Aweme?) {
        // Each key is written only when the TrackParams has no value for it yet, so earlier values
        // win; with a null aweme every key here falls back to an empty string except source, which
        // falls back to douyin. impr_id is offered to both putPbIfNull and putIfNull.
        putPbIfNull("impr_id", aweme?.requestId ?: "")
        putIfNull("impr_id", aweme?.requestId ?: "")
        putIfNull("request_id", aweme?.requestId ?: "")
        putIfNull("group_id", aweme?.aid ?: "")
        putIfNull("author_id", aweme?.authorUid ?: "")
        // Only the first second-level tag is kept, so tags [a, b] give a; a null kyTag, a null
        // list or an empty list all yield an empty string.
        putIfNull("video_second_tag", aweme?.kyTag?.secondTags?.firstOrNull() ?: "")
        putIfNull("source", "douyin")
        putIfNull("album_id", aweme?.albumKnowledgeBrief?.albumId ?: "")
        putIfNull("album_title", aweme?.albumKnowledgeBrief?.albumTitle ?: "")
        // labelNameList is passed as it is when present, with the empty string only as the null
        // fallback.
        putIfNull("album_third_tag", aweme?.albumKnowledgeBrief?.labelNameList ?: "")
    }

    fun trackNodeFooter(trackNode: TrackNode?, extraParams: List<String>) {
        trackNode ?: return
        trackNode.trackAlbumClick()
    }

    fun trackNodeParams(frozenTrackNode: FrozenTrackNode?, extraParams: List<String>) {
        frozenTrackNode ?: return
        // Unlike the other methods, this one reports from a FrozenTrackNode, through
        // CollectAlbumTracker.
        CollectAlbumTracker.track(frozenTrackNode)
    }

    fun trackNodeBlock(trackNode: TrackNode?, extraParams: List<String>) {
        trackNode ?: return
        // Reports through PlayTimeTracker for the node.
        PlayTimeTracker.track(trackNode)
    }

    fun trackNodeHeader(trackNode: TrackNode, extraParams: List<String>) {
        trackNode.trackAlbumAskPageShow()
    }

    fun trackRecommend(trackNode: View, recommendContent: String) {
        // Sends the video search-click event for the view.
        sendVideoSearchClick(trackNode)
    }

    fun trackNodeStart(trackNode: TrackNode?) {
        trackNode ?: return
        // Sends the play event for the node.
        sendVideoPlay(trackNode)
    }

    fun trackShow(trackNode: TrackNode?) {
        trackNode ?: return
        // Sends the play-finish event for the node.
        sendVideoPlayFinish(trackNode)
    }

    fun trackStay(trackNode: TrackNode?) {
        trackNode ?: return
        // Sends the play-click event for the node.
        sendVideoPlayClick(trackNode)
    }

    fun trackTab(trackNode: View, extraParams: List<String>) {
        trackNode.trackAlbumAskItemShow()
    }
}
