/*
 * Handles the push-permission prompt and a hot-album-card flag for the explore panel. Each resume
 * asks UgServiceProxy for the push dialog, but only once the home guide loading animation has
 * finished, and then clears the hot album card click flag. On first launch, the EventBus handler
 * asks for the dialog directly as soon as the first explore network request ends.
 */
package com.bytedance.mivezo.explore.impl.ui.panel

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.explore.api.event.ExploreFirstNetworkRequestFinishedEvent
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.mivezo.ug_api.UgServiceProxy
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExplorePanelFragment : BaseFragmentHost() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Opts in to EventBus so that onExploreFirstNetworkRequestFinished receives its events.
     */
    override fun isEventBusEnabled(): Boolean = true

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4147).isSupported) {
            return
        }
        super.onResume()
        showPushDialogIfReady()
        disableHotAlbumCard()
    }

    private fun disableHotAlbumCard() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4149).isSupported) {
            return
        }
        UgServiceProxy.setClickHotAlbumCard(false)
    }

    private fun showPushPermissionDialog() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4145).isSupported) {
            return
        }
        UgServiceProxy.tryShowPushPermissionDialog(context)
    }

    private fun showPushDialogIfReady() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4146).isSupported) {
            return
        }
        // While the guide animation is still running, the prompt is skipped here and left to a
        // later resume or to the first-launch event.
        if (HomeServiceProxy.isGuideLoadingAnimationFinished().not()) {
            return
        }
        showPushPermissionDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExploreFirstNetworkRequestFinished(event: ExploreFirstNetworkRequestFinishedEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 4148).isSupported) {
            return
        }
        // This path skips the guide-animation check. Nothing here records that the dialog was
        // already requested, so both this handler and onResume can call
        // tryShowPushPermissionDialog.
        if (event.firstLaunch) {
            showPushPermissionDialog()
        }
    }

}
