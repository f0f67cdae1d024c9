/*
 * Steers playback of the detail feed around visibility changes. On show it resumes the current
 * item and sets SettingsState.firstValue, and on hide it clears that flag. If the fragment is
 * visible and the shared state reports shareInfoSet, hiding stores a FeedCardCache snapshot of the
 * controller and current item in FeedStateCache.shareInfo instead of pausing.
 * DetailFeedBindingComponent takes that value in its onLazyInit. A set thirdFlag on hide triggers
 * the time-limit lock check and a pause.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.controller

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.common_feed.fragment.component.BaseFeedFragment
import com.bytedance.mivezo.common_feed.helper.FeedCardCache
import com.bytedance.mivezo.common_feed.quick.viewmodel.FeedStateCache
import com.bytedance.mivezo.common_feed.quick.viewmodel.TeenSharedVideoStateVM
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.teen.detailfeed.ui.activity.TeenDetailFeedActivity2
import com.ss.android.ugc.aweme.teen.detailfeed.ui.fragment.DetailFeedParams

/**
 * Control playback behavior.
 */
class DetailFeedPlaybackComponent : BaseFeedFragment() {

    private val sharedStateVm: TeenSharedVideoStateVM? by lazyValue {
        kyFragment?.let {
            try {
                ViewModelProvider(it).get(TeenSharedVideoStateVM::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * A null view model makes the second test false. So a visible fragment with no shared state
     * does not autoplay, while a hidden one always does.
     */
    override fun isAutoPlayEnabled(): Boolean {
        return !isVisible() || sharedStateVm?.shareInfoSet == false
    }

    /**
     * Only views whose context is this exact activity type are released.
     */
    override fun shouldReleaseView(view: View?): Boolean {
        return view?.context is TeenDetailFeedActivity2
    }

    override fun onShow() {
        playControlViewModel?.quickActionController?.let {
            // Resumes only when the controller already holds a current item.
            it.currentAweme?.run {
                it.resume()
            }
        }
        SettingsState.firstValue = true
    }

    override fun onLazyInit() {
        // Base initialization runs first, then the scene names are overwritten.
        super.onLazyInit()
        picSceneTagViewModel?.run {
            this.sceneName = "video_page_avatar"
            this.sceneTag = "video_page_video_cover"
        }
    }

    override fun onReady() {
        // Ineligible or missing params leave scrollState untouched.
        UserUtils.findArgs(getHostArguments(), DetailFeedParams::class.java)?.let { param ->
            if (!param.isOutModelEligible()) return@let
            refreshActionViewModel?.scrollState?.value = true to true
        }
    }

    override fun onHide() {
        val vm = sharedStateVm
        // A null view model or a false flag both take the pause branch.
        if (!isVisible() || vm?.shareInfoSet != true) {
            playControlViewModel?.quickActionController?.pause()
        } else {
            val holder = findCurrentHolder() ?: return
            val aweme = holder.item ?: return
            val controlVm = playControlViewModel ?: return
            val controller = controlVm.quickActionController ?: return
            FeedStateCache.shareInfo = (
                FeedCardCache.FACTORY.create(
                    controller,
                    aweme
                )
            )
        }
        SettingsState.firstValue = false
        // A null flag counts as false.
        if (SettingsState.thirdFlag.value ?: false) {
            TimeLimitServiceProxy.handleShouldLock()
            playControlViewModel?.quickActionController?.pause()
        }
    }
}
