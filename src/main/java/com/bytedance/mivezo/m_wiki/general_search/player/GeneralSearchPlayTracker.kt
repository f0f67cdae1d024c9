/*
 * Turns events from the quick action controller's player into tracking reports for videos shown in
 * general search results. Each event's source id is matched to an Aweme among the search view
 * model's cards. A track node is built for it, with the frozen page node as its parent, and handed
 * to TrackReporter. The maps preparedVideos and playingVideos and the field playStartTime carry
 * state between callbacks: onStop opens a timed span, and onPause or onInfo closes it and reports
 * duration and percentage. registerPlayerListener attaches the listener, reset detaches it, and
 * the page node is snapshotted again whenever the search request state emits.
 */
package com.bytedance.mivezo.m_wiki.general_search.player

import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.quick.item.toPlayRequest
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenSharedVideoStateVM
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.track.VideoTracker
import com.bytedance.mivezo.common_feed.util.matchesId
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.m_wiki.general_search.GeneralSearchVM
import com.bytedance.ultraman.m_wiki.general_search.card.getAllAwemeForPositionFind
import com.bytedance.mivezo.utils.enterPosition
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.ultraman.utils.track.UpdatableTrackNode
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.impl.SimHelper
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder
import com.ss.android.ugc.aweme.video.simplayer.SimPlayerModelHelper
import com.ss.android.ugc.playerkit.model.PlayError
import com.ss.android.ugc.playerkit.model.RenderInfo

class GeneralSearchPlayTracker(private val fragment: Fragment) {

    /**
     * Resolved on first read with no synchronization, so it must be read from one thread. If the
     * fragment is not added at that moment, null is cached and the tracker never gets the view
     * model.
     */
    private val playControlVmLazy: Lazy<TeenFeedPlayControlViewModel?> =
        lazy(LazyThreadSafetyMode.NONE) {
            val owner: ViewModelStoreOwner = fragment
            // A fragment that is not attached yet has no usable view model store
            if (owner is Fragment && !owner.isAdded) {
                null
            } else {
                ViewModelProvider(owner).get(TeenFeedPlayControlViewModel::class.java)
            }
        }

    private val searchVmLazy: Lazy<GeneralSearchVM> = lazyValue {
        GeneralSearchVM.get(fragment)
    }

    private val sharedVideoStateVmLazy: Lazy<TeenSharedVideoStateVM?> = lazyValue {
        TeenSharedVideoStateVM.fromFragment(fragment)
    }

    /**
     * Parent of every node that buildTrackParams creates; it stays null until the request state
     * first emits, or always if the fragment is not a TrackNode.
     */
    private var pageTrackParams: FrozenTrackNode? = null

    /**
     * Start of the open timed span in elapsed realtime; 0 means no span is open.
     */
    private var playStartTime = 0L

    private var playDuration = 0L

    /**
     * The emitted value is ignored, so any state change only refreshes pageTrackParams.
     */
    private val playStateObserver = Observer<Int> {
        initTrackParams()
    }

    /**
     * Set by onPlay and consumed by onFirstFrame, so the first-frame report for an id needs an
     * earlier onPlay for that same id.
     */
    private val preparedVideos = hashMapOf<String, Boolean>()

    /**
     * True after onPrepare or onStop; onPause reports only while it is true and then clears it.
     */
    private val playingVideos = hashMapOf<String, Boolean>()

    /**
     * searchVmLazy is declared above this block, so it is already initialized here; moving it
     * below would leave it null at this point.
     */
    init {
        searchVm.requestState.liveData.observe(fragment, playStateObserver)
    }

    private val playerListener = object : PlayerEventListener {
        override fun onStatus(sourceId: String?, renderInfo: RenderInfo?) {
            TrackReporter.trackNodeStart(sourceId.getTrackParams())
        }

        override fun onSeek(sourceId: String?) {
        }

        override fun onPause(sourceId: String?) {
            var playing = false
            // With a null id, playing stays false and nothing is reported.
            if (sourceId != null) {
                playing = playingVideos[sourceId] ?: false
                playingVideos[sourceId] = false
            }
            // Only report when playback was actually running
            if (playing) {
                reportPlayDuration(sourceId)
            }
        }

        override fun onStop(sourceId: String?) {
            // recordStartTime keeps an existing start, so repeated onStop calls do not restart the
            // span.
            recordStartTime()
            if (sourceId != null) {
                playingVideos[sourceId] = true
            }
        }

        override fun onPrepare(sourceId: String?) {
            if (sourceId != null) {
                playingVideos[sourceId] = true
            }
        }

        override fun onInfo(sourceId: String?, error: PlayError?) {
            reportPlayDuration(sourceId)
        }

        override fun onPlay(sourceId: String?) {
            if (sourceId != null) {
                preparedVideos[sourceId] = true
            }

            val aweme = findAweme(searchVm, sourceId)
            val urlModel = SimPlayerModelHelper.toUrlModel(
                SimHelper.getVideoModel(aweme?.toPlayRequest(emptyMap()))
            )
            // Cache size divided by 1024 and truncated, for example 250000 gives 244.
            val preloadSize = (EnginePreloadHolder.getInstance().getCacheSize(urlModel) / 1024).toInt()
            VideoTracker.reportPrepare(
                buildTrackParams(aweme),
                0,
                preloadSize,
                aweme?.video?.preferredPlayAddr?.playUrl,
                urlModel.urls
            )
        }

        override fun onFirstFrame(sourceId: String?) {
            var prepared = false
            if (sourceId != null) {
                prepared = preparedVideos[sourceId] ?: false
                preparedVideos[sourceId] = false
                // Entries for this id leave both maps, so a later onPause will not report until
                // onPrepare or onStop marks it again.
                preparedVideos.remove(sourceId)
                playingVideos.remove(sourceId)
            }
            if (prepared) {
                TrackReporter.trackLeave(sourceId.getTrackParams())
                // Clearing the cache makes the next findAweme scan the cards again.
                currentAweme = null
            }
        }

        override fun onFinish(sourceId: String?) {
        }

        override fun onRelease(sourceId: String?) {
            TrackReporter.trackShow(sourceId.getTrackParams())
        }
    }

    private val searchVm: GeneralSearchVM
        get() = searchVmLazy.value

    private val playControlVm: TeenFeedPlayControlViewModel?
        get() = playControlVmLazy.value

    private val sharedVideoStateVm: TeenSharedVideoStateVM?
        get() = sharedVideoStateVmLazy.value

    /**
     * playStartTime is not touched here, so an open span survives a reset.
     */
    fun reset() {
        /**
         * 注销listener
         */
        preparedVideos.clear()

        playingVideos.clear()

        playControlVm?.run {
            quickActionController?.clearExternalListener()
        }
    }

    /**
     * Does nothing when the view model or its controller is null.
     */
    fun registerPlayerListener() {
        playControlVm?.run {
            quickActionController?.setExternalListener(playerListener)
        }
    }

    fun reportPlay(aweme: Aweme?) {
        TrackReporter.trackEnd(buildTrackParams(aweme))
    }

    fun reportPause(aweme: Aweme?) {
        TrackReporter.trackStay(buildTrackParams(aweme))
    }

    private fun initTrackParams() {
        val trackNode = fragment as? TrackNode
        pageTrackParams = trackNode?.let { TrackHelper.NodeRegistry.createFrozenNode(it) }
    }

    private var currentAweme: Aweme? = null

    private fun recordStartTime() {
        if (playStartTime == 0L) {
            playStartTime = SystemClock.elapsedRealtime()
        }
    }

    private fun getVideoDuration(sourceId: String?): Float {
        // The controller's current position is used when it is positive. Otherwise the shared
        // state's process duration for the id is used, and a null id is looked up as an empty
        // string. A negative result becomes 0.
        val currentPosition = playControlVm?.quickActionController?.getCurrentPosition() ?: 0L
        val videoShareDuration = currentPosition.takeIf { it > 0L } ?: run {
            sharedVideoStateVm?.run {
                videoShareEvents?.getBySourceId(sourceId ?: "")?.getPlayProcessDuration()
            } ?: 0L
        }
        return (videoShareDuration.takeIf { it >= 0L } ?: 0L).toFloat()
    }

    private fun reportPlayDuration(sourceId: String?) {
        if (sourceId == null) {
            return
        }
        // Nothing is measured without an open span, and zeroing the start below makes a second
        // close of the same span a no-op.
        if (playStartTime == 0L) {
            return
        }
        playDuration = SystemClock.elapsedRealtime() - playStartTime
        playStartTime = 0L
        val aweme = findAweme(searchVm, sourceId)
        val duration = aweme?.video?.duration ?: -1
        // Position over the video's duration with two decimals, for example 15000 / 60000 gives
        // "0.25".
        val percentage = String.format("%.2f", getVideoDuration(sourceId) / duration)

        TrackReporter.trackNodeBlock(sourceId.getTrackParams()?.apply {
            // putIfNull leaves existing values in place, so values already set on the node win.
            trackParams.putIfNull("duration", playDuration)
            trackParams.putIfNull("percentage", percentage)
        }, listOf("duration", "percentage"))
    }

    private fun buildTrackParams(aweme: Aweme?): UpdatableTrackNode? {
        // A null aweme yields null, and callers then pass null to the reporter.
        return aweme?.let {
            UpdatableTrackNode().also { node ->
                with(TrackReporter) { node.trackParams.addAwemeTrackParams(it) }
                node.trackParams.fillTrackParams(aweme)
                node.trackParams.putIfNull("play_type", "manual")
                node.parentNode = pageTrackParams
            }
        }
    }

    private fun String?.getTrackParams(): UpdatableTrackNode? {
        val aweme = findAweme(searchVm, this)
        return aweme?.let { buildTrackParams(it) }
    }

    private fun TrackParams.fillTrackParams(aweme: Aweme?) {
        putIfNull("is_in_album", "false")
        putIfNull("search_result_id", aweme?.aid ?: "")
        putIfNull("enter_position", aweme?.enterPosition ?: "")
    }

    private fun findAweme(vm: GeneralSearchVM, sourceId: String?): Aweme? {
        val current = currentAweme
        // The cached match skips the scan. Otherwise every card's awemes are searched in order,
        // the first match is cached and returned, and null comes back if none matches.
        if (current != null && current.matchesId(sourceId)) {
            return currentAweme
        }
        vm.items.forEachIndexed { _, cardItem ->
            cardItem.getAllAwemeForPositionFind()?.forEachIndexed { _, aweme ->
                if (aweme.matchesId(sourceId)) {
                    currentAweme = aweme
                    return aweme
                }
            }
        }
        return null
    }

    companion object
}
