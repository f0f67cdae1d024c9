/*
 * Decides whether to show a push-permission guide dialog and, if so, builds it and hands it to the
 * priority manager. showIfNeeded asks shouldShowGuide, which reads and clears a persisted
 * first-launch flag and then applies one of two rule sets. Both rule sets require push permission
 * to be off, fewer than five recorded shows, and no show since this week's Monday start. Later
 * launches also require a teen user and a set hot-album-card flag. A debug build with the override
 * pref set skips all checks. The dialog's onShow records the count and timestamp that these checks
 * read back.
 */
package com.bytedance.ultraman.push

import android.content.Context
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.basemodel.AgeType
import com.bytedance.ultraman.uikits.dialog.DialogProvider
import com.bytedance.ultraman.uikits.dialog.KyDialogModel
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.mivezo.utils.pref.BooleanPref
import com.bytedance.mivezo.utils.pref.IntPref
import com.bytedance.mivezo.utils.pref.LongPref
import com.bytedance.mivezo.utils.settings2.SettingsNavigator
import com.bytedance.ultraman.utils.findFragmentActivity
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.mivezo.utils.isDebug
import com.bytedance.ultraman.utils.isNetworkAvailable
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.mivezo.utils.priority.PriorityLevels
import com.bytedance.mivezo.utils.priority.ShowPriorityManager
import com.bytedance.mivezo.push.PushPermissionGuideImitateHuaWeiDialog
import com.bytedance.mivezo.ug_api.UgServiceProxy
import java.lang.ref.WeakReference
import java.util.Calendar

class PushPermissionGuideHelper {

    private val firstLaunchPref = BooleanPref("KEY_PUSH_GUIDE_FIRST_LAUNCH", true)
    private val lastShowTimePref = LongPref("KEY_PUSH_GUIDE_LAST_SHOW_TIME_STAMP", 0L)
    /**
     * Incremented in recordDialogShown and compared against 5 in isShowTimeValid.
     */
    private val dialogShowCountPref = IntPref("KEY_PUSH_GUIDE_DIALOG_SHOW_TIME", 0)
    /**
     * Only honoured in debug builds, where a true value bypasses every show condition.
     */
    private val permissionAlwaysTruePref = BooleanPref("KEY_PUSH_PERMISSION_DIALOG_ALWAYS_TRUE", false)

    companion object {
        private val hotAlbumCardPref = BooleanPref("KEY_PUSH_GUIDE_APP_ALL_HAS_CLICK_ALBUM_HOT_CARD", false)
        // Exposes the companion pref as a read-only property; this class only reads it, in
        // canShowWhenNotFirstLaunch.
        val HOT_ALBUM_CARD_PREF: BooleanPref
            get() = hotAlbumCardPref
    }

    /**
     * Always returns true and is wired as the dialog's cancelBlock.
     */
    private object AcceptAllFilter : (DialogProvider) -> Boolean {
        override operator fun invoke(provider: DialogProvider): Boolean {
            return true
        }
    }

    /**
     * Always returns false and is wired as backPressBlock.
     */
    private object RejectAllFilter : (DialogProvider) -> Boolean {
        override operator fun invoke(model: DialogProvider): Boolean {
            return false
        }
    }

    private object PushPermissionClickAction : (DialogProvider) -> Boolean {
        override operator fun invoke(provider: DialogProvider): Boolean {
            // Falls back to the application context when the config is missing or the weak
            // reference has been cleared.
            val context = provider.getDialogConfig()?.contextRef?.get() ?: getAppContext()
            // With no network, in-app permission is left unchanged, but the system permission
            // refresh and settings fallback below still run.
            if (!isNetworkAvailable()) {
                NetworkToastChecker.showNoNetworkToast()
            } else {
                InAppPushPermission.setInAppPermission(true)
            }
            val openSuccess = InAppPushPermission.refreshSystemPushPermission()
            // When the system permission cannot be turned on, the user is sent to the notification
            // settings screen.
            if (!openSuccess) {
                SettingsNavigator.openNotificationSettings(context)
            }
            return true
        }
    }

    /**
     * One observer instance is built lazily and reused by every showIfNeeded call; each resume
     * re-queries push permission through UgServiceProxy.
     */
    private val lifecycleObserverLazy = lazyValue {
        object : SimpleLifecycleObserver {
            override fun onResume() {
                UgServiceProxy.getPushPermission()
            }
        }
    }


    private fun recordDialogShown() {
        dialogShowCountPref.setValue(dialogShowCountPref.getValue() + 1)
        lastShowTimePref.setValue(System.currentTimeMillis())
    }

    private fun shouldShowGuide(): Boolean {
        val isFirstLaunch = firstLaunchPref.getValue()
        // The flag is cleared before evaluation, so only the first call after install takes the
        // first-launch path, even if that call returns false.
        firstLaunchPref.setValue(false)
        return if (isFirstLaunch) {
            canShowWhenFirstLaunch()
        } else {
            canShowWhenNotFirstLaunch()
        }
    }

    private fun getLifecycleObserver(): SimpleLifecycleObserver = lifecycleObserverLazy.value

    private fun isShowTimeValid(): Boolean {
        // After the fifth recorded show the count is 5, so this stays false from then on.
        return dialogShowCountPref.getValue() < 5
    }

    // Valid when the last show lies before this week's Monday boundary (weekDay 2)
    private fun isShowWeekDayValid(): Boolean {
        val now = System.currentTimeMillis()
        // Example: a last show on Sunday evening and a current time on Tuesday put Monday 00:00
        // after the last show but not after now, giving -1 and true. The default timestamp 0
        // always lies before the boundary.
        return compareByDay(lastShowTimePref.getValue(), now, 2) < 0
    }

    private fun isTeenUser(): Boolean {
        // Requires a current user; the !! throws when getCurUser returns null.
        return AccountProxyService.userService().getCurUser()!!.ageType == AgeType.AgeTypeTeen.code
    }

    private fun canShowWhenFirstLaunch(): Boolean {
        if (AppInfo.getInstatnce().isDebug() && permissionAlwaysTruePref.getValue()) {
            return true
        }
        val noOutAppPushPermission = !InAppPushPermission.isPushPermissionOn()
        val showTimeValid = isShowTimeValid()
        val showWeekDayValid = isShowWeekDayValid()
        Logger.d("PushPermissionGuideDialogFragmentHelper", "canShowWhenFirstLaunch()showTimeValid:$showTimeValid, noOutAppPushPermission:$noOutAppPushPermission, showWeekDayValid:$showWeekDayValid")
        return showTimeValid && noOutAppPushPermission && showWeekDayValid
    }

    private fun canShowWhenNotFirstLaunch(): Boolean {
        if (AppInfo.getInstatnce().isDebug() && permissionAlwaysTruePref.getValue()) {
            return true
        }
        val noPushPermissionValid = !InAppPushPermission.isPushPermissionOn()
        val showTimeValid = isShowTimeValid()
        val showWeekDayValid = isShowWeekDayValid()
        val ageTypeValid = isTeenUser()
        // Defaults to false, so this rule set fails until something sets the flag to true.
        val hotAlbumCardValid = HOT_ALBUM_CARD_PREF.getValue()
        Logger.d("PushPermissionGuideDialogFragmentHelper", "canShowWhenNotFirstLaunch()showTimeValid:$showTimeValid, noPushPermissionValid:$noPushPermissionValid, showWeekDayValid:$showWeekDayValid, ageTypeValid:$ageTypeValid, hotAlbumCardValid:$hotAlbumCardValid")
        return hotAlbumCardValid && showTimeValid && ageTypeValid && noPushPermissionValid && showWeekDayValid
    }


    fun showIfNeeded(context: Context) {

        if (!shouldShowGuide()) {
            return
        }

        // The observer is attached only when the context resolves to a FragmentActivity; the
        // dialog is still queued otherwise.
        findFragmentActivity(context)?.let {
            it.lifecycle.addObserver(getLifecycleObserver())
        }

        val dialog = createDialog(context)
        // The manager receives the dialog carrying the priority level and key set in
        // createDialogConfig.
        ShowPriorityManager.default.tryShow3(dialog)
    }

    fun createDialog(context: Context): PushPermissionGuideImitateHuaWeiDialog {
        val dialog = PushPermissionGuideImitateHuaWeiDialog()
        dialog.setModel(this.createDialogConfig(context))
        return dialog
    }

    private fun createDialogConfig(context: Context): KyDialogModel {
        return KyDialogModel().apply {
            // Held weakly so the model does not keep the context alive; the confirm action falls
            // back to the app context if it is gone.
            contextRef = WeakReference(context)
            showPriority = PriorityLevels.dialogPeerLevel
            showPriorityKey = "PUSH_PERMISSION_GUIDE_DIALOG"
            cancelText = getStringById(R.string.cancel)
            confirmText = getStringById(R.string.open)
            canDrag = false
            canTouchOutsideDismiss = false
            backPressBlock = RejectAllFilter::invoke
            cancelBlock = AcceptAllFilter::invoke
            confirmBlock = PushPermissionGuideHelper.PushPermissionClickAction::invoke
            // The count and timestamp update only when onShow fires, not when the dialog is
            // created or queued.
            onShow = {
                recordDialogShown()
            }
        }
    }

    // -1 if timeStamp1 lies before the weekDay boundary of timeStamp2's week and timeStamp2 not,
    // 1 for the reverse, otherwise 0
    private fun compareByDay(timeStamp1: Long, timeStamp2: Long, weekDay: Int): Int {
        val weekDayStamp2 = alignToWeekDay(timeStamp2, weekDay)
        var result = 0
        when {
            // Both timestamps lie at or after the boundary, so they fall on the same side of it.
            weekDayStamp2 <= timeStamp1 && weekDayStamp2 <= timeStamp2 -> result = 0
            (timeStamp1 + 1) <= weekDayStamp2 && timeStamp2 >= weekDayStamp2 -> result = -1
            (timeStamp2 + 1) <= weekDayStamp2 && timeStamp1 >= weekDayStamp2 -> result = 1
        }
        Logger.d("PushPermissionGuideDialogFragmentHelper", "compareByDay result：$result(weekDay: $weekDay, timeStamp1:$timeStamp1, timeStamp2:$timeStamp2)")
        return result
    }

    /**
     * Returns 00:00:00 of the given weekday within the timestamp's calendar week, in the default
     * time zone. Milliseconds keep their original value. A weekDay outside 1..7 returns the input
     * unchanged.
     */
    private fun alignToWeekDay(timeStamp: Long, weekDay: Int): Long {
        if (weekDay !in 1..7) {
            return timeStamp
        }
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeStamp
        // Calendar keeps the week fixed when DAY_OF_WEEK is set, so the result can be earlier or
        // later than the input.
        cal.set(Calendar.DAY_OF_WEEK, weekDay)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        return cal.timeInMillis
    }

}
