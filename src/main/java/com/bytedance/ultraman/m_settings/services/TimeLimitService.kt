/*
 * Exposes the time-limit feature through ITimeLimitService, mostly by forwarding each call to one
 * helper: the usage-time manager, the lock-task and lock-check helpers, the notice bubble, limit
 * configuration, or the interceptor registrations. Each method with a body first hands its
 * arguments and its own numeric id to PatchProxy.proxy. When the returned object reports
 * isSupported, the method returns that object's result, or simply returns, and its own body never
 * runs. Booleans reach the proxy as byte 1 or 0. showArithmeticVerifyDialog carries the most
 * logic, wrapping the caller's callbacks in unlock-popup analytics and showing the dialog through
 * the companion's showVerifyDialog.
 */
package com.bytedance.ultraman.m_settings.services

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.h
import com.bytedance.ultraman.i_settings.services.ITimeLimitService
import com.bytedance.ultraman.m_settings.tracker.TimeLimitAnalytics
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.interceptor.TimeLockInterceptor
import com.bytedance.mivezo.m_settings.util.TimeLockManager as AppUseTimeManager
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper as DialogUtils
import com.bytedance.mivezo.m_settings.util.LockMonitor
import com.bytedance.mivezo.m_settings.util.LockTaskHelper
import com.bytedance.mivezo.m_settings.util.NoticeBubbleHelper
import com.bytedance.ultraman.m_settings.util.TimeLockManager2 as TimeLockConfig
import com.bytedance.ultraman.m_settings.util.TimeLockManager
import com.bytedance.mivezo.m_settings.util.TimeLockRouteInterceptor
import com.bytedance.mivezo.m_settings.widget.ArithmeticVerifyDialog
import com.bytedance.ultraman.network.client.ApiClientManager
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.ultraman.utils.TimeFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog

@Keep
class TimeLimitService : ITimeLimitService {
    companion object {
        /**
         * One redirect field serves both the static showVerifyDialog and all instance methods; the
         * static path passes null as the receiver and true as the fourth proxy argument, while
         * instance methods pass this and false.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Shows the dialog, then hands it to the dialog hook (with the bottom-sheet style for bottom sheets)
        @JvmStatic
        fun showVerifyDialog(dialog: ArithmeticVerifyDialog) {
            if (PatchProxy.proxy(arrayOf(dialog), null, changeQuickRedirect, true, 8331).isSupported) {
                return
            }
            val shownDialog: Dialog = dialog
            dialog.show()
            if (shownDialog is BottomSheetDialog) {
                DialogHelper.show(shownDialog, DialogUtils.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(shownDialog, null)
            }
        }
    }

    /**
     * Captured once when the service is built; only resetTimeLimit uses this copy, while every
     * other manager call reads AppUseTimeManager.instance afresh.
     */
    private val appUseTimeManager = AppUseTimeManager.instance

    override fun addServerTimeInterceptor() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8321).isSupported) {
            // A new TimeLockInterceptor is built on every call, so each call hands
            // ApiClientManager another instance.
            ApiClientManager.addInterceptor(TimeLockInterceptor())
        }
    }

    override fun addTimeLockSmartRouterInterceptor() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8324).isSupported) {
            h.a(TimeLockRouteInterceptor())
        }
    }

    override fun cancelLockTask() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8313).isSupported) {
            LockTaskHelper.release()
        }
    }

    override fun considerCountTime() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8338).isSupported) {
            AppUseTimeManager.instance.startCountIfNeeded()
        }
    }

    override fun getLimitTimeString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8329)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return com.bytedance.mivezo.m_settings.util.TimeLockManager4.getLimitText()
    }

    override fun getRestTimeString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8317)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Goes through getRestTimeInt rather than the manager directly, so this call runs two
        // proxy checks (8317 here, then 8312), and a redirect of getRestTimeInt also changes the
        // formatted text.
        return TimeFormatter.formatClock(getRestTimeInt())
    }

    override fun handleShouldLock() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8319).isSupported) {
            AppUseTimeManager.instance.lockIfNeeded()
        }
    }

    override fun isShowOrWillShowNightLockPage(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8323)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Night lock is answered by TimeLockManager, not by the usage-time manager that
        // isShowOrWillShowTimeLockPage asks.
        return TimeLockManager.isNightLockActive()
    }

    override fun pauseTimeLock() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8315).isSupported) {
            AppUseTimeManager.instance.pauseTimeLock()
        }
    }

    override fun resetTimeLimit() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8337).isSupported) {
            // Uses the instance cached in appUseTimeManager, not a fresh
            // AppUseTimeManager.instance lookup.
            appUseTimeManager.resetTimeLock()
        }
    }

    override fun setPpeForTimeLock() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8320).isSupported) {
            TimeLockConfig.enableDebugPpeLane()
        }
    }

    override fun setServerTime(serverTime: Int) {
    }

    override fun shouldShowTimeLockNoticeBubble(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8316)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Reads shouldShowBubbleOnLaunch, which handleTimeLockNoticeBubbleVisible never writes;
        // that method sets shouldShowBubble instead.
        return NoticeBubbleHelper.shouldShowBubbleOnLaunch
    }

    override fun startLockTask() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8330).isSupported) {
            LockTaskHelper.applyLockState()
        }
    }

    override fun startLockTaskAfterNoviceGuide() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8325).isSupported) {
            // Unlike startLockTask, this goes through LockTaskHelper.onHomePageShown rather than
            // calling applyLockState directly.
            LockTaskHelper.onHomePageShown()
        }
    }

    override fun updateDate() {
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8334).isSupported) {
            AppUseTimeManager.instance.updateToday()
        }
    }

    override fun getRestTimeInt(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8312)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return AppUseTimeManager.instance.getRemainingSeconds()
    }

    override fun getTimeLimitNoticeSeconds(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8335)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return AppUseTimeManager.instance.getNoticeSeconds()
    }

    override fun hasUseUpTimes(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8333)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // True once today's used seconds reach the daily limit: with a limit of 3600, using 3600
        // gives 0 and returns true, while 3599 gives -1 and returns false.
        return AppUseTimeManager.instance.getUsedSecondsToday() - AppUseTimeManager.instance.getDailyLimitSeconds() >= 0
    }

    override fun isShowOrWillShowTimeLockPage(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8336)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Answers from the manager's current locked state alone; there is no separate check here
        // for a page that will show.
        return AppUseTimeManager.instance.isLocked()
    }

    override fun checkLockStatus(delay: Int) {
        if (!PatchProxy.proxy(arrayOf(delay), this, changeQuickRedirect, false, 8322).isSupported) {
            LockMonitor.postLockCheck(delay)
        }
    }

    override fun handleTimeLockNoticeBubbleVisible(visible: Boolean) {
        if (!PatchProxy.proxy(arrayOf(if (visible) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 8326).isSupported) {
            // Only stores the flag; nothing is drawn until showTimeLockNoticeBubble is called with
            // a view.
            NoticeBubbleHelper.shouldShowBubble = visible
        }
    }

    override fun observeTimeLimitReach(fragment: Fragment) {
        if (!PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 8314).isSupported) {
            com.bytedance.mivezo.m_settings.util.TimeLockManager4.observeTimeLock(fragment)
        }
    }

    override fun showTimeLockNoticeBubble(view: ImageView) {
        if (!PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 8339).isSupported) {
            NoticeBubbleHelper.showNoticeBubble(view)
        }
    }

    override fun unRegisterForegroundChangeObserver(application: Application) {
        if (!PatchProxy.proxy(arrayOf(application), this, changeQuickRedirect, false, 8327).isSupported) {
            // Passes the AppForegroundObserver object itself, so removal only takes effect if that
            // same instance was registered as lifecycle callbacks on this application.
            application.unregisterActivityLifecycleCallbacks(AppForegroundObserver)
        }
    }

    override fun changeLimitSeconds(needChange: Boolean) {
        if (!PatchProxy.proxy(arrayOf(if (needChange) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 8328).isSupported) {
            // The manager receives the value from ServerTimeManager.encryptedTime as is,
            // together with the caller's flag.
            AppUseTimeManager.instance.refreshDailyLimit(com.bytedance.mivezo.m_settings.util.ServerTimeManager.encryptedTime, needChange)
        }
    }

    override fun updateLocalLimitTime(hour: Int, min: Int) {
        if (!PatchProxy.proxy(arrayOf(hour, min), this, changeQuickRedirect, false, 8318).isSupported) {
            // hour and min go to TimeLockConfig.updateLocalLimit unchanged, with no range check
            // here.
            TimeLockConfig.updateLocalLimit(hour, min)
        }
    }

    override fun showArithmeticVerifyDialog(context: Context, title: String, onCloseCallback: (Dialog, Boolean, Int) -> Unit, onVerifySuccess: (Dialog, Int) -> Unit, mobType: String): Dialog {
        val patchProxyResult = PatchProxy.proxy(arrayOf(context, title, onCloseCallback, onVerifySuccess, mobType), this, changeQuickRedirect, false, 8332)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Dialog
        }
        // The show event is logged before the dialog is built and is skipped entirely when the
        // proxy handles the call; every event in this method uses the fixed source "others".
        TimeLimitAnalytics.reportUnlockPopupShow(mobType, "others")
        // The close lambda logs a cancel click carrying the current number as a string, then
        // forwards the same dialog, flag and number to onCloseCallback.
        val dialog = ArithmeticVerifyDialog(context, title, false, { dialog, closeFlag, currentNum -> TimeLimitAnalytics.reportUnlockPopupClick(mobType, "others", "cancel", currentNum.toString())
            // On success a confirm click and a submit result of "1" are logged, in that order,
            // before onVerifySuccess runs with the entered number.
            onCloseCallback.invoke(dialog, closeFlag, currentNum) }, { dialog, num -> TimeLimitAnalytics.reportUnlockPopupClick(mobType, "others", "confirm", num.toString())
            TimeLimitAnalytics.reportUnlockPopupSubmitResult(mobType, "others", "1", num.toString())
            // The third lambda logs a confirm click and a submit result of "0" but calls none of
            // the caller's callbacks, so the caller is not told of this outcome.
            onVerifySuccess.invoke(dialog, num) }, { _, num -> TimeLimitAnalytics.reportUnlockPopupClick(mobType, "others", "confirm", num.toString())
            TimeLimitAnalytics.reportUnlockPopupSubmitResult(mobType, "others", "0", num.toString()) })
        // Showing goes through the companion so DialogHelper receives the dialog right after
        // show() is called.
        showVerifyDialog(dialog)
        // The caller gets the dialog after it has been shown, so it can still dismiss it or hold a
        // reference to it.
        return dialog
    }
}
