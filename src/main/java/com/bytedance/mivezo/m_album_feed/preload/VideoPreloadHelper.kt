/*
 * Keeps a time-ordered queue of feed videos and preloads them on the main thread in polling
 * rounds, but only while the page is visible and resumed and the network is connected.
 * appendVideos turns Aweme items into preload sources and queues them. pollTask drains that queue
 * and keeps at most four preloads in activeTasks, and preloadListener removes entries from
 * activeTasks as the engine reports back. start must run before onVisible, because the listener is
 * attached only when preloader is already set; release detaches the receiver and the listener. The
 * visible, resumed and polling flags gate each start of polling, and stopPolling cancels every
 * preload still in flight.
 */
package com.bytedance.mivezo.m_album_feed.preload

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Pair
import com.bytedance.common.utility.Logger
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.quick.item.toRequest
import com.bytedance.mivezo.log.LogUtils
import com.ss.android.ugc.aweme.simkit.impl.SimHelper
import com.ss.android.ugc.aweme.video.preload.EnginePreloadHolder
import com.ss.android.ugc.aweme.video.preload.PreloadCache
import com.ss.android.ugc.aweme.video.preload.PreloadListener
import com.ss.android.ugc.aweme.video.simplayer.PlayerModelConverter
import com.ss.android.ugc.playerkit.simapicommon.caption.BitrateSelectSource
import java.util.Comparator
import java.util.PriorityQueue

/**
 * Preloads feed videos in the background while the page is visible and resumed,
 * and stops when the network goes away.
 */
class VideoPreloadHelper(
    private val context: Context,
) : BroadcastReceiver() {

    companion object {

        @JvmStatic
        fun registerReceiverSafely(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? {
            return try {
                context.registerReceiver(receiver, filter)
            } catch (e: Exception) {
                if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                    ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
                } else {
                    throw e
                }
            }
        }

    }

    /**
     * Value type for the queue. The scene number passed to appendVideos serves as priority, and
     * timestamp is when the task was queued.
     */
    class PreloadTask(val model: BitrateSelectSource, val priority: Int, val timestamp: Long) {

        /**
         * Combines all three fields with the usual 31 multiplier, so it agrees with equals.
         */
        override fun hashCode(): Int {
            var result = model.hashCode()
            result = 31 * result + priority
            result = 31 * result + timestamp.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreloadTask) return false
            return model == other.model && priority == other.priority && timestamp == other.timestamp
        }

        override fun toString(): String {
            return "PreloadTask(model=$model, priority=$priority, timestamp=$timestamp)"
        }

    }

    /**
     * Orders older timestamps first and breaks ties by lower priority. For example, two tasks
     * queued at t=1000 with priorities 2 and 1 come out with priority 1 first. A re-queued task
     * with priority -1 carries a newer timestamp, so it still comes after older tasks.
     */
    object PreloadTaskComparator : Comparator<PreloadTask> {
        override fun compare(o1: PreloadTask, o2: PreloadTask): Int {
            return when {
                o1.timestamp < o2.timestamp -> -1
                o1.timestamp == o2.timestamp -> o1.priority - o2.priority
                else -> 1
            }
        }
    }

    /**
     * Set in start; every use goes through ?. so calls before start are skipped.
     */
    private var preloader: PreloadCache? = null

    private var connectivityManager: ConnectivityManager? = null

    // preload state

    private var polling = false

    /**
     * visible and resumed must both be true before startPolling will post pollTask.
     */
    private var visible = false

    private var resumed = false

    // tasks currently being preloaded, keyed by source id

    private val activeTasks = mutableMapOf<String, BitrateSelectSource>()

    /**
     * pollTask, the listener callbacks and the receiver all run on the main looper, so the shared
     * collections are touched from one thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Initial capacity 20; the queue grows past it as needed and allows duplicate tasks.
     */
    private val taskQueue = PriorityQueue(20, PreloadTaskComparator)

    fun start() {
        registerConnectivityReceiver()
        preloader = EnginePreloadHolder.getEngine()
    }

    fun pause() {
        resumed = false
        stopPolling("onPause")
    }

    fun resume() {
        resumed = true
        startPolling("onResume")
    }

    private fun registerConnectivityReceiver() {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiverSafely(context, this, intentFilter)
    }

    fun release() {
        context.unregisterReceiver(this)
        // Only the listener is detached here; queued tasks and any pending pollTask are left as
        // they are.
        preloader?.removeListener(preloadListener)
    }

    fun onVisible() {
        // The listener is added on every call, so preload results only reach activeTasks after the
        // page has become visible once.
        preloader?.addListener(preloadListener)
        visible = true
        // Unlike startPolling, this does not check polling before posting pollTask.
        if (resumed) {
            handler.post(pollTask)
            polling = true
            Logger.d("KnowledgeDetailVideoPreloadHelper", "start polling, onFirstVisible")
        }
    }

    private fun startPolling(by: String) {
        if (!polling && visible && resumed) {
            handler.post(pollTask)
            polling = true
            Logger.d("KnowledgeDetailVideoPreloadHelper", "start polling, $by")
        }
    }

    private fun stopPolling(by: String) {
        // Guarded by polling, so repeated pause or network-loss events cancel only once. Queued
        // tasks stay in taskQueue and resume on the next startPolling.
        if (polling) {
            handler.removeCallbacks(pollTask)
            polling = false
            activeTasks.values.forEach { i ->
                preloader?.cancel(i)
            }
            activeTasks.clear()
            Logger.d("KnowledgeDetailVideoPreloadHelper", "stop polling, $by")
        }
    }

    private fun hasValidUrls(h: BitrateSelectSource): Boolean {
        val bitRates = h.bitRates
        // A null bitRates list passes. Otherwise every entry must be non-null and return a
        // non-null urlList(), and the model is logged when any entry fails.
        return bitRates == null || bitRates.all { i -> i?.urlList() != null }.also {
            if (!it) {
                LogUtils.info("KnowledgeDetailVideoPreloadHelper", "bitRate playAddr urlList is null, model=$h")
            }
        }
    }

    // true when the cached part already reaches the smaller of the total size and 800 KB
    private fun shouldPreload(h: BitrateSelectSource?): Boolean {
        h ?: return false
        // Both sizes are divided by 1024 to get KB. For example, total 500 and cached 500 give
        // min(500, 800) = 500, so the result is true. Total 5000 and cached 300 give false. When
        // both are 0, the result is false.
        val preloadTime = EnginePreloadHolder.getEngine().getCacheSize(h) / 1024
        val dataLoader = EnginePreloadHolder.getEngine().getTotalSize(h) / 1024
        return (preloadTime != 0L || dataLoader != 0L) && preloadTime >= minOf(
            dataLoader.toInt(),
            200 * 4
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // With no ConnectivityManager or no active network info, the method returns without
            // starting or stopping polling.
            connectivityManager ?: return
            val networkInfo = connectivityManager?.activeNetworkInfo ?: return
            if (networkInfo.isConnected) {
                startPolling("network available")
            } else {
                stopPolling("network unavailable")
            }
        }
    }

    private val pollTask = object : Runnable {
        override fun run() {
            // An empty queue ends polling without reposting, which lets appendVideos restart it
            // once new items arrive.
            if (taskQueue.isEmpty()) {
                polling = false
                Logger.d("KnowledgeDetailVideoPreloadHelper", "stop polling, empty list")
                return
            }
            while (activeTasks.size < 4 && taskQueue.isNotEmpty()) {
                val model = taskQueue.peek()?.model
                if (model == null) {
                    polling = false
                    Logger.d("KnowledgeDetailVideoPreloadHelper", "stop polling, empty list")
                    return
                }
                // Sources already cached up to the threshold are dropped without taking one of the
                // four active slots.
                if (shouldPreload(model)) {
                    taskQueue.poll()
                    continue
                }
                Logger.d("KnowledgeDetailVideoPreloadHelper", "start preload: ${model.sourceId}")
                activeTasks[model.sourceId] = model
                // Requests 200 * 4 * 1024 = 819200 bytes, the same 800 KB threshold that
                // shouldPreload checks.
                preloader?.preload(model, 200 * 4 * 1024)
                taskQueue.poll()
            }
            // Runs again every 100 ms even when all four slots are busy, so freed slots are filled
            // on the next round.
            handler.postDelayed(this, 100)
        }
    }

    private val preloadListener = object : PreloadListener {

        // A completed preload frees its slot in activeTasks, which the next pollTask round can
        // then fill.
        override fun onResult(pair: Pair<BitrateSelectSource, String>?) {
            pair ?: return
            val source = pair.first
            if (activeTasks.containsKey(source.sourceId)) {
                activeTasks.remove(source.sourceId)
                Logger.d("KnowledgeDetailVideoPreloadHelper", "preload done: ${source.sourceId}")
            }
        }

        // This callback also frees the slot, so the source is not retried unless it is queued
        // again.
        override fun onItemReady(source: BitrateSelectSource?) {
            source ?: return
            if (activeTasks.containsKey(source.sourceId)) {
                Logger.d("KnowledgeDetailVideoPreloadHelper", "preload error vid: ${source.sourceId}")
                activeTasks.remove(source.sourceId)
            }
        }

        override fun onListReady(models: MutableList<BitrateSelectSource>?) {
            models ?: return
            // Models still in activeTasks are put back in the queue with priority -1 and the
            // current time; they stay in activeTasks as well.
            models.forEachIndexed { index, model ->
                if (activeTasks.containsKey(model.sourceId)) {
                    Logger.d("KnowledgeDetailVideoPreloadHelper", "preload cancel vid: ${model.sourceId}")
                    taskQueue.offer(PreloadTask(model, -1, System.currentTimeMillis()))
                }
            }
        }

    }

    fun appendVideos(videos: List<Aweme>, scene: Int) {
        // Checked before adding, so polling is only started here when the queue was empty; a
        // non-empty queue means pollTask is already reposting itself.
        val needStart = taskQueue.isEmpty()
        val now = System.currentTimeMillis()
        // Each video is converted to a preload source. Null results and sources failing
        // hasValidUrls are dropped, and the rest share one timestamp, so within this batch the
        // scene value decides the order.
        val preloadList = videos.map { i ->
            PlayerModelConverter.toSelectSource(SimHelper.toSimConfig(i.toRequest(emptyMap())))
        }.filterNotNull().filter { i ->
            hasValidUrls(i)
        }.map { m ->
            PreloadTask(m, scene, now)
        }
        taskQueue.addAll(preloadList)
        // Logs the aids of all input videos, including any that were filtered out above.
        Logger.d("KnowledgeDetailVideoPreloadHelper", "append vidList: ${videos.map { i -> i.aid }}")
        if (needStart) {
            startPolling("fill empty list")
        }
    }

}
