/*
 * Keeps a priority queue of homepage videos and preloads them one at a time in the background,
 * using a Runnable that keeps reposting itself on the main looper. appendVideos converts feed
 * items to sources and enqueues them. The polling task looks at the queue head and skips it when
 * it is already cached or has failed too often; otherwise it hands the head to the preload engine.
 * The preload listener removes the head on success, and on its other callbacks clears or counts
 * the current task. Polling runs only after onFirstVisible and resume have both happened, and
 * network callbacks, the connectivity broadcast or network-level changes start and stop it.
 */
package com.bytedance.mivezo.common_feed.preload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Pair
import com.bytedance.common.utility.Logger
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.quick.item.toRequest
import com.bytedance.mivezo.common_feed.settings.VideoPreloadConfig
import com.bytedance.mivezo.common_feed.settings.VideoPreloadSettings
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.utils.appContext
import com.ss.android.ugc.aweme.simkit.impl.SimHelper
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder
import com.ss.android.ugc.aweme.video.preload.PreloadCache
import com.ss.android.ugc.aweme.video.preload.PreloadListener
import com.ss.android.ugc.aweme.video.simplayer.PlayerModelConverter
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource
import java.util.Comparator
import java.util.PriorityQueue
import kotlin.math.min

/**
 * 首页视频后台预加载
 */
object HomepageVideoPreloadCenter : BroadcastReceiver() {

    private const val TAG = "TeenHomepageVideoPreloadCenter"

    /**
     * A queued source plus the key the queue orders by; sortKey is var so the polling task can
     * lower it for the source being preloaded.
     */
    class PreloadTask(
        val model: BitrateSelectSource,
        var sortKey: Int
    )

    /**
     * Orders by ascending sortKey, so the lowest key sits at the queue head; equal keys have no
     * fixed order between them.
     */
    private object TaskOrderComparator : Comparator<PreloadTask> {
        override fun compare(t1: PreloadTask, t2: PreloadTask): Int {
            return t1.sortKey - t2.sortKey
        }
    }

    private var preloader: PreloadCache? = null

    /**
     * Source handed to the preloader and not yet cleared by a listener callback; the polling task
     * waits while the queue head matches it.
     */
    private var currentTask: BitrateSelectSource? = null

    /**
     * 轮训队列，当前任务完成前不可从队列中移除
     */
    private val taskQueue: PriorityQueue<PreloadTask> = PriorityQueue(20, TaskOrderComparator)

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True while pollingTask is scheduled by this object; startPolling also needs firstVisible and
     * resumed to be true.
     */
    private var polling = false

    private var firstVisible = false

    private var resumed = false

    /**
     * Failure count per sourceId, raised by onItemReady; a source reaching maxRetryTimes is
     * dropped from the queue.
     */
    private val errorCounts: MutableMap<String, Int> = mutableMapOf()

    private var maxRetryTimes = 3

    /**
     * Set from settings in init; readable from outside, writable only here.
     */
    var firstPollingDelay = 5 * 1000L
        private set

    /**
     * Delay before the next poll while a preload is in flight or has just started; overridden by
     * init.
     */
    private var pollingInterval = 1 * 1000L

    /**
     * Starts at -1, so a first updateNetworkLevel call with 5 or more starts polling and a first
     * call with 4 or less does nothing.
     */
    private var networkLevel = -1

    /**
     * Network callbacks may arrive off the main thread, so each change is posted to mainHandler,
     * where the polling task and the queue are also used.
     */
    private class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network?) {
            mainHandler.post { startPolling("network available") }
        }

        override fun onLost(network: Network) {
            mainHandler.post { stopPolling("network unavailable") }
        }
    }

    private var connectivityManager: ConnectivityManager? = null

    private val preloadListener = object : PreloadListener {

        // Treated as success: pops the head only if it matches the result by sourceId; currentTask
        // stays set, so the next poll sees a new head and moves on.
        override fun onResult(result: Pair<BitrateSelectSource, String>?) {
            if (taskQueue.isNotEmpty()) {
                val head = taskQueue.peek()?.model
                if (head != null && head.sourceId == result?.first?.sourceId) {
                    Logger.d(TAG, "preload success vid: ${head.sourceId}")
                    taskQueue.poll()
                }
            }
        }

        // When the list contains currentTask by sourceId, clears it so the next poll starts the
        // same head again; the error count is left unchanged.
        override fun onListReady(newList: List<BitrateSelectSource>?) {
            if (newList != null && newList.any { it.sourceId == currentTask?.sourceId }) {
                Logger.d(TAG, "preload cancel vid: ${currentTask?.sourceId}")
                currentTask = null
            }
        }

        // Clears currentTask and adds one to its error count, so the next poll retries until
        // maxRetryTimes is reached.
        override fun onItemReady(result: BitrateSelectSource?) {
            if (result != null && result.sourceId == currentTask?.sourceId) {
                Logger.d(TAG, "preload error vid: ${currentTask?.sourceId}")
                currentTask = null
                errorCounts[result.sourceId] = (errorCounts[result.sourceId] ?: 0) + 1
            }
        }
    }

    private val pollingTask = object : Runnable {
        override fun run() {
            if (taskQueue.isNotEmpty()) {
                val curTask = taskQueue.peek()?.model
                if (curTask == null) {
                    polling = false
                    Logger.d(TAG, "stop polling, empty list")
                    return
                }
                // The same source is still in flight, so check again after pollingInterval.
                if (currentTask != null && currentTask!!.sourceId == curTask.sourceId) {
                    mainHandler.postDelayed(this, pollingInterval)
                    Logger.d(TAG, "is preloading vid: ${currentTask?.sourceId}")
                    return
                }
                // Sizes in KB. Example: 500 KB cached of a 2000 KB video is below min(2000, 800) =
                // 800, so it gets preloaded; 300 KB cached of a 300 KB video counts as done; when
                // both sizes are 0 it gets preloaded.
                val playBytes = (EnginePreloadHolder.getEngine().getCacheSize(curTask) / 1024)
                val preloadBytes = EnginePreloadHolder.getEngine().getVideoSize(curTask) / 1024
                if ((playBytes != 0L || preloadBytes != 0L)
                    && playBytes >= min(preloadBytes.toInt(), 800)
                ) {
                    taskQueue.poll()
                    //移除已预加载vid
                    mainHandler.post(this)
                    Logger.d(TAG, "has preloaded vid: ${curTask.sourceId}")
                    return
                }
                val errorTimes = errorCounts[curTask.sourceId] ?: 0
                if (errorTimes >= maxRetryTimes) {
                    taskQueue.poll()
                    //移除预加载失败多次vid
                    mainHandler.post(this)
                    Logger.d(TAG, "error times exceed $maxRetryTimes vid: ${curTask.sourceId}")
                    return
                }
                currentTask = curTask
                // Asks for 800 * 1024 bytes, the same 800 KB used as the done threshold above.
                preloader?.preload(curTask, 800 * 1024)
                // Writes the count back, which stores a 0 entry on a first attempt.
                errorCounts[curTask.sourceId] = errorTimes
                mainHandler.postDelayed(this, pollingInterval)
                // The started task is the head, so lowering its key to -1 keeps heap order and
                // keeps it ahead of tasks later appended with priority 0 or more.
                taskQueue.peek()?.sortKey = -1
                Logger.d(TAG, "do preload vid: ${currentTask?.sourceId}")
            } else {
                // An empty queue ends the loop; appendVideos restarts it when it fills an empty
                // queue.
                polling = false
                Logger.d(TAG, "stop polling, empty list")
            }
        }
    }

    /**
     * 追加预加载任务
     */
    fun appendVideos(
        list: List<Aweme>,
        priority: Int = 0
    ) {
        // Read before adding: only a previously empty queue triggers startPolling, because a
        // running loop reaches the new tasks by itself.
        val isEmptyList = taskQueue.isEmpty()
        // Items whose conversion returns null are dropped.
        val preloadItems = list.mapNotNull { item ->
            PlayerModelConverter.toSelectSource(
                SimHelper.toSimConfig(
                    item.toRequest(emptyMap(), 0, false)
                )
            )
        }
        // Keeps sources with no bitRate list; a source with one is dropped if any entry is null or
        // has a null urlList.
        val availableItems = preloadItems.filter {
            val bitRate = it.bitRate
            return@filter if (bitRate != null) {
                bitRate.all { item ->
                    if (item?.urlList() == null) {
                        LogUtils.info(
                            TAG,
                            "bitRate playAddr urlList is null, model=$it"
                        )
                        return@all false
                    }
                    return@all true
                }
            } else {
                true
            }
        }
        // Every item from one call gets the same priority.
        taskQueue.addAll(availableItems.map { PreloadTask(it, priority) })
        Logger.d(TAG, "append vidList: ${list.map { it.aid }}")
        if (isEmptyList) {
            startPolling("fill empty list")
        }
    }

    /**
     * 停止轮询
     */
    fun pause() {
        // With resumed false, network events cannot restart polling until resume is called.
        resumed = false
        stopPolling("onPause")
    }

    /**
     * 开始轮询
     */
    fun resume() {
        resumed = true
        startPolling("onResume")
    }

    fun init() {
        registerNetworkCallback()
        preloader = EnginePreloadHolder.getEngine()
        // Falls back to a default VideoPreloadConfig when settings provide none.
        val config: VideoPreloadConfig = SettingsManager.obtain(VideoPreloadSettings::class.java).config ?: VideoPreloadConfig()
        maxRetryTimes = config.maxRetryTimes
        firstPollingDelay = config.firstStartPollingDelay.toLong()
        pollingInterval = config.pollingInterval.toLong()
    }

    fun onFirstVisible() {
        // The listener is attached here, so preload results reach the queue only after first
        // visibility; if already resumed, polling starts right away.
        preloader?.addPreloadListener(preloadListener)
        firstVisible = true
        if (resumed) {
            mainHandler.post(pollingTask)
            polling = true
            Logger.d(TAG, "start polling, onFirstVisible")
        }
    }

    fun registerNetworkCallback() {
        connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // On API 24 and above the default-network callback is registered and any registration
        // exception is swallowed; below that, this object is registered for the connectivity
        // broadcast handled in onReceive.
        val callback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) NetworkChangeCallback() else null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (callback != null) {
                    connectivityManager?.registerDefaultNetworkCallback(callback)
                }
            } catch (e: Exception) {
            }
        } else {
            appContext.registerReceiverSafely(
                this,
                IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) }
            )
        }
    }

    private fun stopPolling(reason: String?) {
        if (polling) {
            // Drops the pending run of pollingTask and asks the preloader to cancel currentTask.
            mainHandler.removeCallbacks(pollingTask)
            polling = false
            currentTask?.let { preloader?.cancelPreload(it) }
            Logger.d(TAG, "stop polling, $reason")
        }
    }

    private fun startPolling(reason: String?) {
        // The polling check keeps a second call from posting the runnable twice.
        if (!polling && firstVisible && resumed) {
            mainHandler.post(pollingTask)
            polling = true
            Logger.d(TAG, "start polling, $reason")
        }
    }

    fun updateNetworkLevel(currentLevel: Int) {
        // Acts only when the level crosses between 4 and 5: 3 to 6 starts polling, 6 to 4 stops
        // it, 6 to 7 does neither.
        if (networkLevel <= 4 && currentLevel >= 5) {
            startPolling("strong network")
        } else if (networkLevel >= 5 && currentLevel <= 4) {
            stopPolling("weak network")
        }
        networkLevel = currentLevel
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            // When there is no active network info, nothing changes.
            connectivityManager?.activeNetworkInfo?.apply {
                if (isConnected) {
                    //网络可用
                    startPolling("network available")
                } else {
                    //网络不可用
                    stopPolling("network unavailable")
                }
            }
        }
    }

    private fun Context.registerReceiverSafely(
        receiver: BroadcastReceiver,
        filter: IntentFilter
    ): Intent? {

        // If registration throws, the optimizer registers the receiver when its fix is enabled;
        // otherwise the exception is rethrown.
        return try {
            registerReceiver(receiver, filter)
        } catch (err: Exception) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                ReceiverRegisterCrashOptimizer.registerReceiver(
                    receiver,
                    filter
                )
            } else {
                throw err
            }
        }
    }
}
