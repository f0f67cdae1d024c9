/*
 * Runs the home top bar: the avatar opens the user's profile bottom sheet, and a badge slot shows
 * either the time-lock notice bubble or the normal icon. An update check starts once the home
 * guide loading animation has finished. onViewCreated binds the views and runs the update check;
 * while the animation flag is still false, both the update check and the bubble wait. On first
 * launch, the event for the first explore network request sets that flag, reruns both and starts
 * the time lock task. As a TrackNode, it tags events with homepage modules, and the avatar's track
 * model carries homepage_user_icon.
 */
package com.bytedance.mivezo.explore.impl.ui.panel

import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.lifecycle.ActivityTracker
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.explore.api.event.ExploreFirstNetworkRequestFinishedEvent
import com.bytedance.mivezo.explore.impl.R
import com.bytedance.mivezo.explore.impl.listener.ExplorePageListener
import com.bytedance.mivezo.explore.impl.utils.ExploreTrackHelper
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.mivezo.i_profile.IProfileService
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.i_update.UpdateServiceProxy
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.bytedance.ultraman.utils.track.TrackNode
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ss.android.ugc.aweme.feed.base.BaseFeedFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeTopBarFragment : BaseFeedFragment(), WeakHandler.IHandler, ExplorePageListener, TrackNode {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var avatarImage: SmartImageView? = null

    private var timeLockBubble: ImageView? = null
    private var normalIcon: ImageView? = null

    private val weakHandler = WeakHandler(this)

    /**
     * Puts homepage as root_module and event_module through putIfNull on params that pass through
     * this node.
     */
    override fun TrackParams.addTrackParams() {
        if (PatchProxy.proxy(arrayOf<Any>(this), this@HomeTopBarFragment, changeQuickRedirect, false, 4155).isSupported) {
            return
        }
        putIfNull("root_module", "homepage")
        putIfNull("event_module", "homepage")
    }

    override fun fillTrackParams(params: TrackParams) {
        if (PatchProxy.proxy(arrayOf<Any>(params), this, changeQuickRedirect, false, 4157).isSupported) {
            return
        }
        // super<TrackNode> explicitly picks the TrackNode interface's implementation rather than
        // any that BaseFeedFragment might provide.
        super<TrackNode>.fillTrackParams(params)
    }

    override fun parentTrackNode(): TrackNode? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4159)
        return if (proxy.isSupported) {
            proxy.result as TrackNode?
        } else super<TrackNode>.parentTrackNode()
    }


    /**
     * Empty, so any message delivered through weakHandler is ignored.
     */
    override fun handleMsg(msg: Message?) {

    }

    override fun onPageHide() {

    }

    override fun onPageShow() {

    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4161)
        return if (proxy.isSupported) {
            proxy.result as FrozenTrackNode?
        } else super<TrackNode>.referrerTrackNode()

    }

    override fun shouldRegisterEventBus(): Boolean = true

    private fun updateTimeLockBubble() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4154).isSupported) {
            return
        }

        // If the bubble should show but the guide animation is still running, nothing changes
        // here; the first-launch event calls this again after setting the flag.
        if (TimeLimitServiceProxy.shouldShowTimeLockNoticeBubble()) {
            if (HomeServiceProxy.isGuideLoadingAnimationFinished()) {
                timeLockBubble?.let { TimeLimitServiceProxy.showTimeLockNoticeBubble(it) }
            }
        } else {
            // Otherwise the bubble is hidden and the normal icon shows in its place.
            timeLockBubble.setVisibleOrGone(false)
            normalIcon.setVisibleOrGone(true)
        }
    }

    private fun checkForUpdate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4152).isSupported) {
            return
        }

        // Seeds ActivityTracker with activity2 only when no current activity is recorded, so an
        // existing entry is left alone.
        if (ActivityTracker.getCurrentActivity() == null) {
            ActivityTracker.setCurrentActivity(activity2)
        }

        // No update check runs before the guide animation finishes;
        // onExploreFirstNetworkRequestFinished repeats this call once the flag is set.
        if (HomeServiceProxy.isGuideLoadingAnimationFinished()) {
            UpdateServiceProxy.checkIfUpdate(true)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExploreFirstNetworkRequestFinished(event: ExploreFirstNetworkRequestFinishedEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 4156).isSupported) {
            return
        }
        if (event.firstLaunch) {
            // The flag must be set first, because checkForUpdate and updateTimeLockBubble both
            // read it and would otherwise skip their work again.
            HomeServiceProxy.setIsGuideLoadingAnimationFinished(true)
            checkForUpdate()
            updateTimeLockBubble()
            TimeLimitServiceProxy.startLockTask()
        }
    }

    private fun initViews(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 4160).isSupported) return
        avatarImage = view?.findViewById(R.id.avatar_img_view)
        avatarImage?.let {
            // 头像 view 追加埋点
            it.setTrackModel(createTrackModel(UserIconTrackSetter))
            // The lambda has no receiver, so this inside it is the fragment, which is what
            // PatchProxy and the track helpers receive.
            it.setOnClickListener(listener@ { view ->
                if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 4151).isSupported) return@listener
                // When isDebounced returns null, the click is dropped before any tracking or
                // navigation.
                isDebounced(view) ?: return@listener


                // Both the click event and the show event are tracked with this fragment as the
                // track node, before the sheet opens.
                ExploreTrackHelper.trackUserCenterClick(this)
                ExploreTrackHelper.trackUserCenterShow(this)

                // 打开我的页面
                val profileFragmentClass: Class<out BottomSheetDialogFragment> = ServiceManager.getService(IProfileService::class.java)
                        .provideMyProfileFragmentClass() ?: return@listener
                // The click ends early if IProfileService supplies no class. newInstance needs a
                // public no-argument constructor, and the sheet is shown under a fixed tag.
                fragment.childFragmentManager?.let {
                    val dialogFragment = profileFragmentClass.newInstance()
                    dialogFragment.show(it, "AwemeMore")
                }
            })
        }
        // Badge views are bound after the avatar, and binding them applies the current bubble
        // state at once.
        bindBadgeViews(view)
    }

    private fun bindBadgeViews(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 4153).isSupported) return
        timeLockBubble = view?.findViewById(R.id.time_lock_notice_bubble)
        normalIcon = view?.findViewById(R.id.flow_icon)
        // Both fields are assigned before this call, since updateTimeLockBubble reads them.
        updateTimeLockBubble()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 4158).isSupported) {
            return
        }

        // super runs first, then the views are bound, then the first update check runs, which
        // waits on the guide animation flag.
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        //检查是否有更新
        checkForUpdate()
    }

    /**
     * Track setter for the avatar's track model, which initViews builds via createTrackModel;
     * invoke forwards to applyTrackParams.
     */
    object UserIconTrackSetter : (TrackParams) -> Unit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(params: TrackParams) {
            applyTrackParams(params)
        }

        fun applyTrackParams(params: TrackParams) {
            if (PatchProxy.proxy(arrayOf<Any>(params), this, changeQuickRedirect, false, 4150).isSupported) {
                return
            }
            // Uses homepage_user_icon for both module keys, unlike the homepage values the
            // fragment itself adds.
            params.putIfNull("root_module", "homepage_user_icon")
            params.putIfNull("event_module", "homepage_user_icon")
        }
    }
}
