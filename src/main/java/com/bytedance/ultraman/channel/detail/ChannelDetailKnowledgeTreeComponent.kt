/*
 * Times the rendering stages of the channel detail knowledge-tree container and reports them as
 * tracking events. On attach, a stage timer taken from the host fragment is seeded with scene
 * fields and the entry timestamp from the fragment arguments. Lifecycle callbacks and secondary
 * init then mark stage ends, and secondary init also subscribes to the album-card and tree view
 * models. A matched bridge event, a back press or a failed refresh each close a named duration and
 * report it with a status. The view models, timer and schema model all come from the host
 * fragment, so each is null while no fragment is attached.
 */
package com.bytedance.ultraman.channel.detail

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.ies.xbridge.event.XBridgeEvent
import com.bytedance.ultraman.basemodel.error.builder.ErrorBuilderException
import com.bytedance.ultraman.channel.R
import com.bytedance.mivezo.channel.detail.card.ChannelDetailKnowledgeAlbumCardVM
import com.bytedance.mivezo.channel.detail.tree.ChannelDetailKnowledgeTreeVM
import com.bytedance.mivezo.channel.detail.tree.knowledge.KnowledgeTreeJsbComponent
import com.bytedance.ultraman.channel.model.ChannelDetailSchemaModel
import com.bytedance.ultraman.channel.request.ChannelLogger
import com.bytedance.mivezo.tracker.events.DevUserPerceptibleTracker
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.mivezo.utils.stage.StageTimer
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.track.TrackEventBuilder
import com.bytedance.mivezo.utils.track.getTrackThreadModel

/**
 * 频道详情页-知识树组件
 * 相对于基础组件的区别是添加了渲染耗时统计
 */
class ChannelDetailKnowledgeTreeComponent : KnowledgeTreeJsbComponent() {

    /**
     * Mode NONE adds no locking, so first access is expected on one thread. Kotlin lazy also
     * caches a null result, so if hostFragment is null on first access, this stays null
     * afterwards.
     */
    private val albumCardVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        hostFragment?.let { ViewModelProvider(it).get(ChannelDetailKnowledgeAlbumCardVM::class.java) }
    }

    private val treeVmLazy = lazy(LazyThreadSafetyMode.NONE) {
        hostFragment?.let { ViewModelProvider(it).get(ChannelDetailKnowledgeTreeVM::class.java) }
    }

    private val trackerLazy = lazyValue {
        this.hostFragment?.getTrackThreadModel(StageTimer::class.java)
    }

    private val channelModelLazy = lazyValue {
        this.hostFragment?.arguments
            ?.let { UserUtils.fromArguments(it, ChannelDetailSchemaModel::class.java) }
    }

    override fun getEventName() = "channelKnowledgeTreeRenderComplete"

    /**
     * Falls back to an empty string when the bullet container view or its context cannot be found,
     * for example before the fragment view exists.
     */
    override fun getContainerId(): String {
        return findContainerView()?.bulletContext?.containerId ?: ""
    }

    override fun attach(activity: Activity?, fragment: Fragment?) {
        super.attach(activity, fragment)
        // putIfNull keeps any value already present, so scene fields set earlier are not
        // overwritten. The entry timestamp may be null when the arguments carry no schema model.
        this.tracker?.runWith {
            it.putIfNull("dev_scene", "Channel")
            it.putIfNull("dev_sub_scene", "FirstLoad")
            it.putIfNull("enter_start_elapsed_timestamp", channelModel?.enterStartElapsedTimestamp)
        }
        tracker?.markEnd("onAttach")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker?.markEnd("onViewCreated")
    }

    override fun onViewPrepared(view: View) {
        tracker?.markEnd("initView")
        // The back handler reports the exit as a "cancel" of the back-press stage.
        addBackPressCallback { handleBack() }
    }

    override fun handleEvent(jsEvent: XBridgeEvent) {
        matchesEvent(jsEvent)?.let {
            // The JS timestamp arrives as a double and is truncated to Long. It is only logged;
            // the reported duration comes from the stage timer.
            val timestamp = jsEvent.params?.getDouble("timestamp")?.toLong()
            val curTime = System.currentTimeMillis()
            val enterStartElapsedTimestamp = channelModel?.enterStartElapsedTimestamp
            ChannelLogger.log("ChannelDetailQualityComponent", "dealJsEvent enterStartElapsedTimestamp:$enterStartElapsedTimestamp,timestamp:$timestamp, curTime:$curTime")
            track("success", "channel_knowledge_tree_load_end")
        }
    }

    private fun findContainerView() = hostFragment?.view?.findViewById<BulletContainerView>(R.id.ky_channel_detail_tree_bullet_container)

    /**
     * 处理返回事件
     *
     * @return false
     */
    private fun handleBack(): Boolean {
        track("cancel", "channel_detail_back")
        return false
    }

    override fun onSecondaryInit() {
        super.onSecondaryInit()
        // Both refresh-start marks are set at the same moment, so the list and tree refresh
        // durations share one starting point.
        tracker?.markEnd("channel_knowledge_list_refresh_start")
        tracker?.markEnd("channel_knowledge_tree_refresh_start")
        this.albumCardVm?.let { observeAlbumCard(it) }
        this.treeVm?.let { observeTreeCard(it) }
    }

    /**
     * 订阅专辑卡片VM
     * 捕获专辑卡片VM的刷新结果
     * 上报刷新错误
     *
     * @param albumCardVm 依赖
     *
     * @see ChannelDetailKnowledgeAlbumCardVM
     * @see [ErrorBuilderException]
     */
    private fun observeAlbumCard(albumCardVm: ChannelDetailKnowledgeAlbumCardVM) {
        observeLiveDataNonNull(albumCardVm.refreshState.liveData) {
            // Only state -2 is treated as a failure and reported with the view model's current
            // error. Every other state is ignored.
            when (it) {
                -2 -> {
                    reportError(
                        "channel_knowledge_list_refresh_result",
                        albumCardVm.error
                    )
                }
            }
        }
    }

    /**
     * 订阅树VM
     * 捕获树VM的加载结果
     * 上报加载错误
     *
     * @param treeVm 依赖
     *
     * @see ChannelDetailKnowledgeTreeVM
     * @see [ErrorBuilderException]
     */
    private fun observeTreeCard(treeVm: ChannelDetailKnowledgeTreeVM) {
        observeLiveDataNonNull(treeVm.responseData.liveData) {
            // Each non-null response re-marks the load start, so a later emission moves the start
            // point forward.
            tracker?.markEnd("channel_knowledge_tree_load_start")
        }
        observeLiveDataNonNull(treeVm.treeLoadState.liveData) {
            when (it) {
                1 -> {
                    // NO_OP
                }
                -2 -> {
                    reportError(
                        "channel_knowledge_tree_refresh_result",
                        treeVm.error
                    )
                }
                else -> {
                    // NO_OP
                }
            }
        }
    }

    /**
     * 上报错误事件
     *
     * @param eventName 事件名
     * @param error 错误类型
     */
    private fun reportError(eventName: String, error: Throwable?) {
        track("error", eventName) {
            // Only an ErrorBuilderException adds an error code and message. A null or any other
            // throwable still sends the error event, but without these fields.
            when (error) {
                is ErrorBuilderException -> {
                    this.putParamIfNull("dev_error_code", error.errorCode)
                    this.putParamIfNull("dev_error_msg", error.description)
                }
            }
        }
    }

    /**
     * 记录阶段耗时，记录成功时带上状态上报
     */
    private fun track(status: String, eventName: String, block: (TrackEventBuilder.() -> Unit)? = null) {
        tracker?.let {
            // The event is sent only when recordDuration returns true. dev_status is put before
            // the caller's block runs, so a putParamIfNull of the same key inside the block cannot
            // replace it.
            if (it.recordDuration("dev_duration", eventName)) {
                trackBlock {
                    putParamIfNull("dev_status", status)
                    block?.invoke(this)
                }
            }
        }
    }

    /**
     * 上报事件，并附带阶段耗时的参数
     */
    private fun trackBlock(block: (TrackEventBuilder.() -> Unit)?) {
        DevUserPerceptibleTracker.track(this@ChannelDetailKnowledgeTreeComponent.hostFragment) {
            // Attaching the StageTimer model class lets the tracker add the recorded stage
            // durations to the event.
            addTrackModelClass(StageTimer::class.java)
            block?.invoke(this)
        }
    }

    /**
     * Each getter reads its lazy holder, so resolution happens on first use, not at construction.
     */
    private val albumCardVm: ChannelDetailKnowledgeAlbumCardVM? get() = albumCardVmLazy.value

    private val treeVm: ChannelDetailKnowledgeTreeVM? get() = treeVmLazy.value

    private val tracker: StageTimer? get() = trackerLazy.value

    private val channelModel: ChannelDetailSchemaModel? get() = channelModelLazy.value

    companion object
}
