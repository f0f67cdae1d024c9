/*
 * Decides whether to launch the teen profile popup for the logged-in user and records each launch
 * in a Keva repo, with keys that end in the user ID. tryShow2 recomputes canShow through
 * checkConditions2 only when the user ID changes. It then launches at most once for that user
 * while canShow, isShown and isPopupAllowed all agree. The wait before each repeat grows with the
 * stored shown count, and the default intervals are 7, 14 and 30 days.
 */
package com.bytedance.ultraman.m_profile.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.bytedance.common.utility.Logger
import com.bytedance.keva.Keva
import com.bytedance.mivezo.account.api.AccountProxyService
import com.ss.android.ugc.aweme.framework.report.ExceptionReporter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TeenProfilePopupManager {

    /**
     * 是否可以显示青少年前置弹窗
     */
    private var canShow: Boolean = false

    /**
     * 是否已显示青少年前置弹窗
     */
    private var isShown: Boolean = false

    /**
     * 引导
     */
    private var guide: TeenProfileEditGuide = TeenProfileEditGuideHolder.defaultGuide

    /**
     * 弹窗间隔
     */
    private val defaultIntervals = listOf(
            TimeUnit.DAYS.toMillis(7),
            TimeUnit.DAYS.toMillis(14),
            TimeUnit.DAYS.toMillis(30)
    )

    /**
     * Must stay non-empty: checkConditions2 indexes it from the shown count, and its last entry
     * covers every later showing.
     */
    private var intervals: List<Long> = defaultIntervals

    /**
     * Holds the user ID from the last check, so conditions are reloaded only when the account
     * changes.
     */
    private var lastUid: String = ""

    private fun getCurrentUserId(): String {
        return AccountProxyService.userService().getCurUserId().orEmpty()
    }

    private fun formatTime(timeMillis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timeMillis))
    }

    /**
     * check pop condition
     */
    private fun checkConditions2(uidTag: String) {
        val now = System.currentTimeMillis()
        var shouldShow: Boolean
        // 引导弹窗的已显示次数
        var shownTimes = Keva.getRepo("keva_repo_profile_component")
                .getInt("birthday_picker_shown_times$uidTag", 0)
        // A negative stored count is clamped to zero, so it counts as a first showing.
        if (shownTimes < 0) {
            shownTimes = 0
        }
        // 首次弹窗
        if (shownTimes == 0) {
            shouldShow = true
            Logger.d("TeenProfilePopup", "manager checkConditions() firstTime")
        } else {
            // 上一次显示时间
            val lastShowTime = Keva.getRepo("keva_repo_profile_component")
                    .getLong("birthday_picker_last_show_time$uidTag", now)
            // 时间差
            val interval = now - lastShowTime
            // 最小间隔
            val minInterval = intervals[if (shownTimes > intervals.size) intervals.size - 1 else shownTimes - 1]

            // The interval index is shownTimes - 1, capped at the last entry; with the defaults, 1
            // shown gives 7 days, 3 gives 30 days, and 5 also gives 30 days. A missing last-show
            // time defaults to now, so interval is 0 and shows only if the minimum is 0 or less.
            shouldShow = interval >= minInterval
            Logger.d("TeenProfilePopup",
                    "manager checkConditions() uidTag $uidTag canShow $shouldShow , shownTimes $shownTimes, interval $interval , minInterval $minInterval, lastShowTime ${formatTime(lastShowTime)}")
        }
        // The result is cached in canShow until the user ID changes again.
        canShow = shouldShow
    }

    /**
     * 弹窗时机检查, 当前始终不允许弹出
     */
    private fun isPopupAllowed(): Boolean {
        return false
    }

    /**
     * 尝试显示弹框, 防止多次弹出进行拦截
     */
    @SuppressLint("LogConditional")
    fun tryShow2(activity: Activity) {
        // Exits early when the guide is off or no user is logged in, so neither lastUid nor the
        // stored counters change.
        if (!guide.enable) return
        if (!AccountProxyService.userService().isLogin()) return
        val uidTag = getCurrentUserId()
        // A new user clears isShown, so each account gets its own once-per-session limit and its
        // own stored history.
        if (uidTag != lastUid) {
            Logger.d("TeenProfilePopup", "manager tryShow() uidTag changed old = $lastUid new = $uidTag")
            isShown = false
            lastUid = uidTag
            // 检查展示条件
            checkConditions2(uidTag)
        }
        Logger.d("TeenProfilePopup", "manager tryShow() canShow $canShow , isShown $isShown")
        // All three conditions must hold; isShown stops a second launch for the same user within
        // this process.
        if (canShow && !isShown && isPopupAllowed()) {
            Logger.d("TeenProfilePopup", "manager tryShow() real call")
            isShown = true
            // The count and time are stored before the launch, so the next check for this user
            // waits for the next, longer interval even if the popup is never finished.
            Keva.getRepo("keva_repo_profile_component").apply {
                val v = getInt("birthday_picker_shown_times$uidTag", 0)
                storeInt("birthday_picker_shown_times$uidTag", v + 1)
                storeLong("birthday_picker_last_show_time$uidTag", System.currentTimeMillis())
            }
            // 日志上报
            ExceptionReporter.log("TeenProfilePopup", "onFirstTeenProfile")
            activity.startActivity(Intent(activity, TeenProfilePopupActivity::class.java))
        }
    }
}
