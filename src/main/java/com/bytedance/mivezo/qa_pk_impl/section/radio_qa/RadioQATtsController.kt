/*
 * Drives the text-to-speech switch icon and its loading spinner for a radio question section, with
 * toasts for each change. bind shows the icon for the stored "pk_tts_switch" value and wires the
 * click handler. A click flips that value, updates the icon or spinner, and starts or stops
 * playback through the player. After a switch-on that the player can play, the spinner rotates
 * with the switch hidden until syncTtsState ends that phase, shows the on icon and stores the
 * switch as on. The spinner animator is the only state kept here; the rest is read from the
 * section's views and the pk key-value repo.
 */
package com.bytedance.mivezo.qa_pk_impl.section.radio_qa

import com.bytedance.ultraman.qa_pk_impl.section.radio_qa.RadioQASection
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.tracker.events.PkTracker
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.mivezo.utils.SystemVolumeUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.setGone
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.common.util.NetworkUtils

class RadioQATtsController(
    private val player: RadioQATtsPlayer,
    private val section: RadioQASection,
) {

    /**
     * Set when a switch-on starts the spinner; while it is running, a switch-on is pending and not
     * yet stored, which syncTtsState and isTtsActive both read.
     */
    private var spinAnimator: ObjectAnimator? = null

    /**
     * Stops the spinner only, without restoring the icon or storing the switch as
     * stopSpinningAndEnable does.
     */
    fun cancelAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10802).isSupported) {
            return
        }

        spinAnimator?.cancel()
    }

    /**
     * Looked up on each call rather than cached, so it returns null while the section has no
     * container view.
     */
    private fun getSwitchView(): ImageView? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10803)
        if (result.isSupported) {
            return result.result as ImageView?
        }
        return section.containerView?.findViewById(R.id.ic_tts_switch)
    }

    private fun getSpinnerView(): ImageView? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10788)
        if (result.isSupported) {
            return result.result as ImageView?
        }
        return section.containerView?.findViewById(R.id.iv_tts_spinner)
    }

    private fun bindSwitchClick() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10792).isSupported) {
            return
        }

        getSwitchView()?.setOnClickListener {
            // The stored value defaults to true, so the first click after a fresh install turns
            // TTS off.
            val enabled = KevaRepos.getPkRepo().getBoolean("pk_tts_switch", true)
            val target = !enabled
            // Tracking happens before the network check, so a refused switch-on is still recorded
            // as "open".
            updateTrackClick(target)
            // Turning TTS on needs a network connection
            if (target && !NetworkUtils.isNetworkAvailable(getAppContext())) {
                ToastHelper.showToast(R.string.mivezo_tts_no_network)
                // Returning here leaves the stored switch, the icon and playback unchanged.
                return@setOnClickListener
            }
            // Icon or spinner first, then playback; for a switch-on the stored value is written
            // only by stopSpinningAndEnable, either right away when the player cannot play or
            // later through syncTtsState.
            applyTtsPlayback(target)
            applyTtsSwitch(target)
        }
    }

    private fun showSilentIconState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10801).isSupported) {
            return
        }

        getSwitchView()?.setImageDrawable(getDrawableById(R.drawable.ic_tts_off))
        getSwitchView()?.setVisible()
        getSpinnerView().setGone()
    }

    private fun showSilentTip() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10797).isSupported) {
            return
        }

        ToastHelper.showToast(R.string.mivezo_tts_silent_tip)
        // Storing today's date makes isSilentTipShownToday true for the rest of that date, so the
        // tip shows at most once per date from DateUtils.getCurrentDate.
        KevaRepos.getPkRepo().storeString("pk_tts_silent_tip_date", DateUtils.getCurrentDate())
    }

    private fun isTtsEnabled(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10785)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return KevaRepos.getPkRepo().getBoolean("pk_tts_switch", true)
    }

    private fun isSilentTipShownToday(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10784)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val lastDate = KevaRepos.getPkRepo().getString("pk_tts_silent_tip_date", "")
        return DateUtils.getCurrentDate() == lastDate
    }

    private fun shouldShowSilentTip(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10795)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True only when the system volume reports silent and the tip has not yet been shown on
        // the current date.
        return SystemVolumeUtils.isSilent() && !isSilentTipShownToday()
    }

    private fun refreshIcon() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10786).isSupported) {
            return
        }

        // Also makes the switch visible again in case a spinner phase hid it.
        getSwitchView()?.setVisible()
        if (isTtsEnabled()) {
            getSwitchView()?.setImageDrawable(getDrawableById(R.drawable.ic_tts_on))
        } else {
            getSwitchView()?.setImageDrawable(getDrawableById(R.drawable.ic_tts_off))
        }
    }

    private fun startSpinning() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10793).isSupported) {
            return
        }

        getSwitchView()?.setGone()
        getSpinnerView().setVisible()

        // One full turn every 800 ms at constant speed, repeating forever; it stops only through
        // cancel in cancelAnimation or stopSpinningAndEnable.
        spinAnimator = ObjectAnimator.ofFloat(getSpinnerView(), "rotation", 0f, 360f).apply {
            duration = 800
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    private fun stopSpinningAndEnable() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10790).isSupported) {
            return
        }

        spinAnimator?.cancel()

        getSpinnerView().setGone()

        getSwitchView()?.setImageDrawable(getDrawableById(R.drawable.ic_tts_on))
        getSwitchView().setVisible()

        // The silent tip replaces the enabled toast, so the user sees exactly one of the two.
        if (shouldShowSilentTip()) {
            showSilentTip()
        } else {
            ToastHelper.showToast(R.string.mivezo_tts_enabled)
        }

        // This is the only place the switch is stored as on.
        KevaRepos.getPkRepo().storeBoolean("pk_tts_switch", true)
    }

    fun bind() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10800).isSupported) {
            return
        }

        // While containerView is null both view lookups return null, so the icon and click handler
        // are not set.
        refreshIcon()
        bindSwitchClick()
    }

    fun syncTtsState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10794).isSupported) {
            return
        }

        // A pending switch-on completes here; if that showed the silent tip it stored today's
        // date, so the check below is false and the tip is not shown twice.
        if (spinAnimator?.isRunning == true) {
            stopSpinningAndEnable()
        }
        if (isTtsEnabled() && shouldShowSilentTip()) {
            showSilentTip()
        }
    }

    fun isTtsActive(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeRedirect, false, 10789)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Also true during the spinner phase, when the stored switch may still be off. Example:
        // switch stored off, user clicks on, player can play, so the spinner runs with the stored
        // value still false and this returns true.
        return isTtsEnabled() || spinAnimator?.isRunning == true
    }

    private fun applyTtsSwitch(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeRedirect, false, 10787).isSupported) {
            return
        }

        if (enabled) {
            // For a switch-on the stored value is not written here; stopSpinningAndEnable does
            // that.
            player.tryStartPlayback()
        } else {
            player.stopPlayback()
            player.setCurrentTtsPosition(0)
            ToastHelper.showToast(R.string.mivezo_tts_disabled)
            KevaRepos.getPkRepo().storeBoolean("pk_tts_switch", false)
        }
    }

    private fun applyTtsPlayback(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeRedirect, false, 10796).isSupported) {
            return
        }

        if (enabled) {
            // When the player can play, the spinner waits for syncTtsState; when it cannot, the
            // switch-on completes at once without a spinner.
            if (player.canPlay()) {
                startSpinning()
            } else {
                stopSpinningAndEnable()
            }
        } else {
            showSilentIconState()
        }
    }

    private fun updateTrackClick(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeRedirect, false, 10783).isSupported) {
            return
        }

        // No click is tracked while the switch view is missing.
        getSwitchView()?.let { view ->
            view.setTrackModel(
                createTrackModel { put("click_type", if (enabled) "open" else "close") },
            )
            PkTracker.trackPkTtsClick(view) {}
        }
    }

    companion object {
        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null
    }
}
