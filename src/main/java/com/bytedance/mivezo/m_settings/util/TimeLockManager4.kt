/*
 * Manages the time-limit reminder popup, the limit options shown to users and the jump to the
 * time-lock page, all as one shared singleton. showIfNeeded shows the popup only when
 * shouldShowPopup allows it. showPopup builds a draggable popup; when it is dismissed, onDismiss
 * comes back to this object and, after a short delay, refreshes the within-limit LiveData. Limit
 * options live in two insertion-ordered maps from seconds to display text, seeded from a string
 * array and replaced by updateLimitTimeMap. The chosen limits and the on/off switch are stored in
 * the "setting_repo" Keva repository.
 */
package com.bytedance.mivezo.m_settings.util

import com.bytedance.ultraman.m_settings.util.TimeLockManager
import com.bytedance.mivezo.m_settings.util.TimeLockManager as TimeLockManager3
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.common.utility.m
import com.bytedance.keva.Keva
import com.bytedance.router.h
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.i_settings.channel.ChannelHelper
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.mivezo.m_settings.R
import com.bytedance.ultraman.m_settings.tracker.TimeLimitAnalytics
import com.bytedance.ultraman.m_settings.tracker.TimeLimitTracker
import com.bytedance.mivezo.m_settings.widget.VerticalDragPopupWindow
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.TimeFormatter
import com.bytedance.ultraman.utils.appContext
import com.bytedance.ultraman.utils.getFirstChild
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.mivezo.utils.priority.ShowPriorityManager

/**
 * @Description 时间锁管理类：负责新弹窗逻辑、时间限制页面跳转。
 */
object TimeLockManager4 : PopupWindow.OnDismissListener {
    /**
     * Lazy, so the Handler is created on first use; a no-argument Handler binds to the calling
     * thread's Looper, so that first access needs a thread that has one.
     */
    private val handlerLazy = lazy { Handler() }
    /**
     * Server time captured when the popup is built; handlePopupDismiss subtracts it to log how
     * long the popup was up.
     */
    private var displayedTime = 0
    private var weekdayLimitList = mutableListOf<Int>()
    private var weekendLimitList = mutableListOf<Int>()
    /**
     * Read once when the object initializes; both maps below index it at 0 to 2, so the array
     * needs at least three entries.
     */
    private val limitTimeStrings = appContext.resources.getStringArray(R.array.limit_time_all_strings)
    /**
     * Keys are limits in seconds, the same unit formatLimitTime and the setters take; mutableMapOf
     * keeps insertion order, which the index-based defaults in initDefaultSettings rely on.
     */
    private val weekdayLimitMap = mutableMapOf(900 to limitTimeStrings[0], 1800 to limitTimeStrings[1], 2400 to limitTimeStrings[2])
    private val weekendLimitMap = mutableMapOf(900 to limitTimeStrings[0], 1800 to limitTimeStrings[1], 2400 to limitTimeStrings[2])

    fun showIfNeeded() {
        if(shouldShowPopup()) {
            showPopup()
        }
    }

    fun stopSound() {
        MediaPlayerUtil.stopPlayback()
    }

    /**
     * Passing null removes every pending callback and message on this handler, including a queued
     * RefreshIconTask.
     */
    fun cancelDelayedTask() {
        // 主动取消延迟任务
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDismiss() {
        handlePopupDismiss()
    }

    fun getSettingRepo(): Keva {
        return Keva.getRepo("setting_repo")
    }

    /**
     * Returns what DateUtils.remainingSecondsOfDay yields for the current server time string;
     * shouldShowPopup compares it with the night-lock rest seconds.
     */
    private fun getCurrentTimeMinutes(): Int {
        return DateUtils.remainingSecondsOfDay(ServerTimeManager.currentTimeString)
    }
    /**
     * For example, remaining 600 and seconds-to-lock 900 gives true; with the night lock off the
     * result is true whatever the numbers are.
     */
    fun isWithinLimit(): Boolean {
        val limitMinutes = TimeLockManager3.instance.getRemainingSeconds()
        val compareValue = TimeLockManager.getSecondsToLock()

        // 夜间锁未开启，或剩余时长小于等于距锁定的时长时，认为是在限制内
        return !TimeLockManager.isNightLockOpen() || limitMinutes <= compareValue
    }

    fun updateTimeLockLiveData() {
        val isWithinLimit = isWithinLimit()
        SettingsState.AntiAddictionStore.getWithinLimitLiveData().setValue(isWithinLimit)
    }

    /**
     * Looks up today's daily limit in the workday or weekend map and returns an empty string when
     * that limit is not a current key, for example after updateLimitTimeMap has replaced the
     * defaults.
     */
    fun getLimitText(): String {
        return getLimitMap()[TimeLockManager3.instance.getDailyLimitSeconds()] ?: ""
    }

    fun getWeekdayLimitTexts(): Array<String> {
        return weekdayLimitMap.values.toTypedArray()
    }

    fun getWeekendLimitTexts(): Array<String> {
        return weekendLimitMap.values.toTypedArray()
    }

    /**
     * Chooses the map by whether the server time is a workday, so the same stored limit can
     * resolve to different text on weekdays and weekends.
     */
    fun getLimitMap(): Map<Int, String> = if (DateUtils.isWorkday(ServerTimeManager.encryptedTime)) weekdayLimitMap else weekendLimitMap

    fun getWeekdayLimitValues(): Array<Int> {
        return weekdayLimitMap.keys.toTypedArray()
    }

    fun getWeekendLimitValues(): Array<Int> {
        return weekendLimitMap.keys.toTypedArray()
    }

    /**
     * With no top activity the orientation is null, which is not landscape, so the first branch
     * runs; landscape gives an offset of 0.
     */
    private fun getPopupOffset(): Int {
        val contextWidth = m.e(appContext)
        val currentOrientation = currentActivity()?.resources?.configuration?.orientation
        return if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            contextWidth - m.a(appContext, 12f).toInt()
        } else {
            0
        }
    }

    /**
     * With the seeded maps, index 1 of the weekday keys is 1800 and index 2 of the weekend keys is
     * 2400. The flag is cleared in the same apply block, so the defaults are written only once.
     */
    fun initDefaultSettings() {
        val weekdayLimitValues = getWeekdayLimitValues()
        val weekendLimitValues = getWeekendLimitValues()
        // 仅在首次启动时设置默认值
        if (getSettingRepo().getBoolean("is_first_time", true)) {
            getSettingRepo().apply {
                storeBoolean("is_time_limit_open", ChannelHelper.isNotMonkey())
                // 默认工作日限制时间映射
                storeInt("weekday_limit_time", weekdayLimitValues[1])
                // 默认周末限制时间映射
                storeInt("weekend_limit_time", weekendLimitValues[2])
                // 首次启动时将is_first_time修改为false
                storeBoolean("is_first_time", false)
            }
        }
    }

    fun openTimeLockPage() {
        LogUtils.debug("TimeLock", "打印：SmartRouter即将跳到时间锁页面")
        // The route extra tells the lock page whether the user came from the feed, based on the
        // store's flag.
        val enterFrom = if (SettingsState.AntiAddictionStore.isEnterFromFeed()) "feed" else "others"
        h.a(currentActivity(), "//time_lock")
            .a("enter_from", enterFrom)
            .a()
        TimeLimitTracker.reportShowTimeLimitedPage()
    }
    fun shouldShowPopup(): Boolean {
        if (!TimeLockManager.isNightLockOpen()) {
            return true
        }

        // For example, a lock rest of 3600 gives a boundary of 3780. With unlock-before-lock and
        // an unlock rest of 1000, a current value of 2000 lies in [1000, 3780) and suppresses the
        // popup, while 5000 does not.
        val currentNightLockTime = 180 + TimeLockManager.getNightLockRestSeconds()
        if (TimeLockManager.isUnlockBeforeLock()) {
            val currentNightUnlockTime = TimeLockManager.getNightUnlockRestSeconds()
            val currentTimeMinutes = getCurrentTimeMinutes()
            // 在夜锁时间内时无需展示弹窗提醒
            if (currentNightUnlockTime <= currentTimeMinutes && currentNightLockTime > currentTimeMinutes) {
                return false
            }
        } else {
            // Without unlock-before-lock, any current value below the boundary suppresses the
            // popup; for example, 3000 is below 3780.
            if (getCurrentTimeMinutes() < currentNightLockTime) {
                return false
            }
        }
        return true
    }

    fun handlePopupDismiss() {
        // displayedTime is set only in showPopup, so this logged duration means something only for
        // a popup built there.
        LogUtils.debug("TimeLock", "打印：弹窗消失时弹窗展示时间：${ServerTimeManager.currentTimeString.toInt() - displayedTime}")

        // The icon refresh is queued only while the time limit is open and the app is in the
        // foreground, after 300 milliseconds.
        if (TimeLockManager3.instance.isTimeLimitOpen() && AppForegroundObserver.isForeground) {
            LogUtils.debug("TimeLock", "打印：延迟300ms之后尝试展示restTimeIcon:")
            handler.postDelayed(RefreshIconTask, 300)
        }
    }
    /**
     * 更新时间锁限制状态的任务。
     */
    object RefreshIconTask : Runnable {
        /**
         * Runs on the handler's thread and pushes the current isWithinLimit result into the
         * LiveData.
         */
        override fun run() {
            updateTimeLockLiveData()
        }
    }

    @SuppressLint("InflateParams")
    fun showPopup() {
        // A missing key counts as open, so the popup can show before initDefaultSettings has run.
        if (!getSettingRepo().getBoolean("is_time_limit_open", true)) return

        currentActivity()?.let { activity ->
            val popup = VerticalDragPopupWindow(activity).apply {
                // This is set inside apply, so the timestamp marks when the popup is built rather
                // than when it appears.
                displayedTime = ServerTimeManager.currentTimeString.toInt()
                contentView = LayoutInflater.from(currentActivity()).inflate(R.layout.m_settings_window_time_lock, null)
                animationStyle = R.style.LeftToRightAnimation
                // this@TimeLockManager4 is needed because a plain this inside apply is the popup;
                // the singleton's onDismiss then forwards to handlePopupDismiss.
                setOnDismissListener(this@TimeLockManager4)
                autoDismissSeconds = 5
                // Anchors to the first child of the top activity's decor view. The anchor is null
                // when there is no top activity or the decor view is not a ViewGroup.
                anchorView = (currentActivity()?.window?.decorView as? ViewGroup)?.let {
                    getFirstChild(it)
                }
                gravity = 0
                xOffset = 0
                yOffset = getPopupOffset()
            }
            // 根据护眼开关状态决定是否显示遮罩
            val contentView = popup.contentView
            // Must come after contentView is assigned, because it looks up the mask view inside
            // that layout.
            updateMaskVisibility(contentView)
            LogUtils.debug("TimeLock", "打印：展示通知弹窗")
            //展示限制时间弹窗
            ShowPriorityManager.default.tryShow3(popup)
            // 限制弹窗出现曝光埋点
            TimeLimitAnalytics.reportReminderShow()
        }
    }

    /**
     * The view passed in must contain m_settings_v_mask for this lookup to find the mask.
     */
    private fun updateMaskVisibility(view: View) {
        val maskView = view.findViewById<View>(R.id.m_settings_v_mask)
        if (EyeProtectionHelper.instance.isEyeProtectionOpen) {
            maskView.visibility = View.VISIBLE
        } else {
            maskView.visibility = View.GONE
        }
    }

    fun setWeekendLimitTime(seconds: Int) {
        getSettingRepo().storeInt("weekend_limit_time", seconds)
    }

    /**
     * For example, 1800 becomes "30" followed by the minute string, while 90 is not a whole number
     * of minutes and goes to TimeFormatter.formatDuration.
     */
    private fun formatLimitTime(seconds: Int): String {
        return if (seconds % 60 == 0) {
            "${seconds / 60}${getStringById(R.string.m_settings_minute)}"
        } else {
            TimeFormatter.formatDuration(seconds)
        }
    }

    fun setWeekdayLimitTime(seconds: Int) {
        getSettingRepo().storeInt("weekday_limit_time", seconds)
    }

    /**
     * Only a KyBaseFragment gets an observer. It is bound to viewLifecycleOwner, so call this
     * while the fragment has a view; observation stops when that view is destroyed.
     */
    fun observeTimeLock(fragment: Fragment) {
        // 监听时间是否即将达到 time_lock_time
        if (fragment is KyBaseFragment) {
            SettingsState.AntiAddictionStore.getTimeReachLiveData().observe(fragment.viewLifecycleOwner, Observer { isTimeReach ->
                if (isTimeReach == true) {
                    val startTime =
                        (TeenFeedPlayControlViewModel.obtain(fragment).quickActionController.getCurrentPosition())
                    val endTime =
                        (TeenFeedPlayControlViewModel.obtain(fragment).quickActionController.getDuration())
                    // If either the position or the duration is negative, the lock is triggered at
                    // once without checking the remaining video time.
                    if (startTime >= 0 && endTime >= 0) {
                        val timeRemaining = endTime - startTime
                        // Integer division truncates: if toSeconds yields 179, the result is 2,
                        // and that count is compared with the store's threshold.
                        val timeRemainingSeconds = TimeFormatter.toSeconds(timeRemaining) / 60

                        LogUtils.debug("TimeLock", "打印：时间锁isTimeReach：true，视频剩余秒数: ${TimeFormatter.toSeconds(timeRemaining)}")

                        // 视频剩余分钟数不少于阈值时触发锁定
                        if (timeRemainingSeconds >= SettingsState.AntiAddictionStore.getRemainingMinutesThreshold()) {
                            TimeLimitServiceProxy.handleShouldLock()
                        }
                    } else {
                        TimeLimitServiceProxy.handleShouldLock()
                    }
                }
            })
        }
    }

    /**
     * 播放时间锁弹窗提示音
     */
    fun playTimeLockSound(isFullSize: Boolean) {
        MediaPlayerUtil.play("sounds/time_lock_sound_v2.mp3", isFullSize)
    }

    /**
     * 更新限制时间映射表
     */
    fun updateLimitTimeMap(weekdayLimitListFromServer: List<Int>, weekendLimitListFromServer: List<Int>) {
        // 过滤出大于0的值，仅在两个列表都有效时才更新对应的限制时间
        val validWeekdayList = weekdayLimitListFromServer.filter { it > 0 }
        val validWeekendList = weekendLimitListFromServer.filter { it > 0 }
        if (validWeekdayList.isNotEmpty() && validWeekendList.isNotEmpty()) {
            LogUtils.debug("TimeLock", "打印：updateLimitTimeMap：过滤限制时长成功")
            // Lists and maps are cleared before refilling, so the old defaults disappear. A
            // duplicate value collapses into one key, and key order follows first appearance in
            // the server list.
            this.weekdayLimitList.clear()
            this.weekendLimitList.clear()
            this.weekdayLimitList.addAll(validWeekdayList)
            this.weekendLimitList.addAll(validWeekendList)
            this.weekdayLimitMap.clear()
            this.weekendLimitMap.clear()
            this.weekdayLimitList.forEach {
                weekdayLimitMap[it] = formatLimitTime(it)
            }
            this.weekendLimitList.forEach {
                weekendLimitMap[it] = formatLimitTime(it)
            }
        }
    }

    /**
     * Goes through handlerLazy, so every caller shares the same Handler.
     */
    private val handler: Handler
        get() = handlerLazy.value

    /**
     * 获取当前顶层运行的Activity。
     *
     * @return 当前顶层的Activity实例，如果不存在则返回null。
     */
    private fun currentActivity(): Activity? {
        // The popup, the routing and the offset all read the top activity at call time, so each
        // may see a different one.
        return ActivityStack.getTopRunningActivity()
    }

}
