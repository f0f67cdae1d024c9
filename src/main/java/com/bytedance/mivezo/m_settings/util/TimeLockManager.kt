/*
 * Tracks how many seconds the app is used each day against a weekday or weekend limit, keeps the
 * count in Keva and locks the app when the limit runs out. A counting period opens in
 * beginCountTime, which records the server-time second in periodStartTime. It closes in
 * flushUseTime, which adds the elapsed seconds to totalUseSeconds and to needAddSeconds, the
 * amount still to report. An AutoDismissTimer ticks every reportInterval until the end of the day
 * to report or fetch usage; when it finishes it moves the stored date forward and restarts itself
 * for 24 hours. Handler posts schedule the notice popup and then the lock page, and lock states
 * are pushed through notifyLockState; pausing does nothing while locked.
 */
package com.bytedance.mivezo.m_settings.util

import com.bytedance.ultraman.m_settings.util.NightLockListener
import com.bytedance.ultraman.m_settings.util.TimeLockManager2
import com.bytedance.ultraman.m_settings.util.TimeLockManager as NightLockManager
import android.app.Activity
import android.os.CountDownTimer
import android.os.Handler
import com.bytedance.keva.Keva
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.i_home.services.HomeServiceProxy
import com.bytedance.mivezo.i_settings.channel.ChannelHelper
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.mivezo.i_update.UpdateServiceProxy
import com.bytedance.mivezo.log.TALogger
import com.bytedance.mivezo.m_settings.activity.TimeLockActivity
import com.bytedance.ultraman.m_settings.callback.ValueCallback2
import com.bytedance.ultraman.m_settings.tracker.DevTimeLockTracker
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.mivezo.utils.AutoDismissTimer
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.TimeFormatter
import com.bytedance.mivezo.utils.isDebug
import com.bytedance.ultraman.utils.track.UpdatableTrackNode
import com.ss.android.ugc.aweme.utils.DurationFormatter
import java.lang.ref.WeakReference

class TimeLockManager private constructor() : ValueCallback2, NightLockListener,
  AppLifecycleListener {

  companion object {
    /**
     * One shared instance; creating it runs init, which registers it for night lock and foreground
     * callbacks.
     */
    val instance = TimeLockManager()
  }

  private val listeners: List<ServerTimeListener> by lazy { ArrayList<ServerTimeListener>() }
  private var dailyLimitSeconds: Int = 0
  /**
   * Server-time second at which the open counting period began; -1 means no period is open, so
   * getUsedSecondsToday counts nothing extra and pauseTimeLock skips flushing.
   */
  private var periodStartTime: Int = -1
  private var countDownTimer: CountDownTimer? = null
  private var reportInterval: Long = 60 * 1000L //1分钟
  /**
   * Seconds already persisted under total_use_time for today, not including the open period.
   */
  private var totalUseSeconds = getKeva().getInt("total_use_time", 0)

  /**
   * Seconds counted locally but not yet sent through reportUseTime; it grows in flushUseTime and
   * calibrateTime and is zeroed in clearLockState.
   */
  private var needAddSeconds = 0

  /**
   * Persisted second when counting first started; saveTimerStartTime writes it only while it is
   * still 0.
   */
  private var timerStartTime = getKeva().getInt("timer_start_time", 0)

  private val mainHandler: Handler by lazy {
    Handler()
  }

  private val workHandler: Handler by lazy {
    Handler()
  }
  /**
   * Seconds before the lock at which the notice popup is shown, 180 unless Keva holds another
   * value.
   */
  private var noticeSeconds = getKeva().getInt("notice_seconds", 180)
  private var unlockChances = getKeva().getInt("time_unlock_chances", 1)
  /**
   * Set only through notifyLockState: 0 when paused or cleared, 1 while counting, 2 when locked, 3
   * after a successful verification.
   */
  private var lockState = 0
  private var timeLimitOpen = getKeva().getBoolean("is_time_limit_open", ChannelHelper.isNotMonkey())
  private var featureOn = LockTaskHelper.useServerData
  /**
   * Becomes true after the first calibrateTime; until then each report tick fetches server usage
   * instead of reporting.
   */
  private var syncedWithServer = false
  /**
   * Set while lockIfNeeded enters the lock, so a repeated call does nothing; isLocked also counts
   * it as locked.
   */
  private var lockPending = false
  private var activityRef: WeakReference<TimeLockActivity>? = null

  /**
   * Loads the limit for the stored date before any counting can use dailyLimitSeconds.
   */
  init {
    TALogger.debug("TimeLock", "打印：TimeLockManager初始化: ")
    refreshDailyLimit(getKeva().getString("today", ""))
    NightLockManager.addNightLockListener(this)
    AppForegroundObserver.addListener(this)
  }


  fun setReportInterval(interval: Long, callReport: Boolean = false) {

    TALogger.debug("TimeLock", "打印：尝试重置上报间隔:$interval")

    // An unchanged or non-positive interval keeps the running timer as it is.
    if (interval == reportInterval || interval <= 0) {
      return
    }
    reportInterval = interval
    // The new timer runs only until the end of the current day; its finish callback,
    // updateDateByTicker, moves the date forward.
    val leftTime = DateUtils.remainingSecondsOfDay(ServerTimeManager.currentTimeString)
    countDownTimer?.cancel()
    countDownTimer =
      AutoDismissTimer(
        leftTime * 1000L,
        { reportTotalUseTime(it) },
        { updateDateByTicker() },
        reportInterval,
        callReport
      ).start()
  }

  fun updateToday(today: String = "") {
    val currentDate = getKeva().getString("today", "")
    TALogger.debug("TimeLock", "打印：尝试更新日期:keva中的日期$currentDate  参数today:$today")

    // An empty argument or the date already stored changes nothing.
    if (today.isEmpty() || today == currentDate) {
      return
    }

    // On the first stored date there is no earlier day to clear, so only the date and limit are
    // set.
    if (currentDate.isEmpty()) {
      getKeva().storeString("today", today)
      refreshDailyLimit(today)
      return
    }
    // A real day change zeroes today's usage, reloads the limit, clears any lock and resets
    // unlock_times.
    totalUseSeconds = 0
    getKeva().storeString("today", today)
    refreshDailyLimit(today)
    resetTimeLock()
    getKeva().storeInt("unlock_times", 0)
  }

  fun calibrateTime(inServer: Int, newUnlockChances: Int) {
    TALogger.debug(
      "TimeLock",
      "打印：校准时间,totalUseSecondsInKeva: $totalUseSeconds  inServer: $inServer"
    )
    saveUnlockChances(newUnlockChances)
    // Local minus server, e.g. local 300 and server 240 give 60; local 100 and server 160 give
    // -60.
    val diff = totalUseSeconds - inServer
    if (diff > 0) {
      // Extra local seconds are queued for reporting only before the first sync, so they are not
      // added twice.
      if (!syncedWithServer) {
        needAddSeconds += diff
      }
    } else if (diff < 0) {
      // The server count is adopted, then pausing flushes the open period on top of it and
      // counting restarts from the new total.
      saveUseTimeLocal(inServer)
      trackTimeDiff(diff)
      pauseTimeLock()
      startCountIfNeeded()
    }
    syncedWithServer = true
  }

  override fun onForeground() {


  }

  override fun onAppBackground() {
    // Going to the background closes the counting period so that background time is not counted.
    pauseTimeLock()
    TimeLockManager4.stopSound()
    TALogger.debug(
      "TimeLock",
      "切到后台之后总的使用时间------------:total:${TimeFormatter.formatClock(totalUseSeconds)}"
    )

  }

  fun refreshDailyLimit(today: String? = null, syncToCore: Boolean = false) {
    val weekday = getKeva().getInt("weekday_limit_time", 0)
    val weekend = getKeva().getInt("weekend_limit_time", 0)
    // Picks the weekday or weekend limit stored in Keva for the given date; both default to 0.
    dailyLimitSeconds = if (DateUtils.isWorkday(today)) weekday else weekend
    if (syncToCore) {
      // Pushes both limits to TimeLockManager2 and ignores its callbacks.
      TimeLockManager2.setTimeLimitDuration(weekday, weekend, {}, {})
    }
  }


  fun isLocked() = lockState == 2 || lockPending

  fun setActivityRef(ref: WeakReference<TimeLockActivity>?) {
    activityRef = ref
  }

  fun setUseSeconds(seconds:Int){
    needAddSeconds = seconds
  }

  fun isLockRequired(): Boolean {
    return timeLimitOpen && LockTaskHelper.isReadyForLock() && !NightLockManager.isNightLockActive()
  }

  fun setTimeLimitOpen(open: Boolean) {
    timeLimitOpen = open
  }

  fun getDailyLimitSeconds() = dailyLimitSeconds

  fun getNoticeSeconds() = noticeSeconds

  fun getUnlockChances() = unlockChances

  fun isTimeLimitOpen() = timeLimitOpen

  fun isFeatureOn() = featureOn

  fun getTimerStartTime() = timerStartTime

  fun saveTimerStartTime(startTime: Int) {
    timerStartTime = startTime
    getKeva().storeInt("timer_start_time", startTime)
  }

  private fun reportTotalUseTime(secondsLeft: Int) {
    if (!shouldStartCounting()) {
      return
    }

    TALogger.debug("TimeLock", "打印：上报tick:距离明天凌晨还有:${TimeFormatter.formatClock(secondsLeft)}")
    // Before the first calibration the tick fetches server usage, whose result reaches
    // calibrateTime.
    if (!syncedWithServer) {
      TimeLockManager2.fetchUseTimeInfo()
    } else {
      flushUseTime()
      // flushUseTime closes the period, so a new one is opened at once and counting goes on
      // between ticks.
      periodStartTime = ServerTimeManager.currentTimeString.toInt()
      if (featureOn) TimeLockManager2.reportUseTime(needAddSeconds)
    }
  }

  private fun saveUseTimeLocal(newTotalSeconds: Int) {
    TALogger.debug("TimeLock", "打印：存储使用时长到本地: $newTotalSeconds")

    // A non-negative total is persisted and becomes the in-memory total.
    if (newTotalSeconds >= 0) {
      getKeva().storeInt("total_use_time", newTotalSeconds)
      totalUseSeconds = newTotalSeconds
    } else {
      getKeva().storeInt("total_use_time", 0)
    }
  }


  fun saveUnlockChances(newUnlockChances: Int) {

    // Negative counts are ignored, so the previous chances remain.
    if (newUnlockChances >= 0) {
      unlockChances = newUnlockChances
      getKeva().storeInt("time_unlock_chances", newUnlockChances)
    }
  }

  override fun onNightLockStateChanged(state: Int) {
    when (state) {
      // State 0 pauses counting; state 1 restarts the timer and counting, and other values are
      // ignored.
      0 -> pauseTimeLock()
      1 -> startTimeLockTask(false)
    }
  }

  fun startTimeLockTask(rollover: Boolean = true) {
    TALogger.debug("TimeLock", "打印：startTimeLockTask():")

    // Nothing starts until the novice guide is finished.
    if (!isNoviceGuideFinished()) {
      return
    }


    val leftTime = DateUtils.remainingSecondsOfDay(ServerTimeManager.currentTimeString)

    // Rolls the stored date first, so a new day clears yesterday's usage before counting.
    updateToday(ServerTimeManager.encryptedTime)

    countDownTimer?.cancel()
    countDownTimer =
      AutoDismissTimer(
        leftTime * 1000L,
        { reportTotalUseTime(it) },
        { updateDateByTicker() },
        reportInterval,
        rollover
      ).start()
    // The timer only handles reporting; counting and lock scheduling start here.
    startCountIfNeeded()

  }

  fun cancelTimeLockTask() {
    TALogger.debug("TimeLock", "打印：cancelTimeLockTask():")

    pauseTimeLock()
    countDownTimer?.cancel()
  }

  override fun accept(result: Int) {
    TALogger.debug("TimeLock", "打印：onVerifyResult():$result")

    // Only result 1 unlocks: state 3 is set, usage is cleared and counting restarts, and the
    // report interval returns to one minute.
    if (result == 1) {
      notifyLockState(3)

      resetTimeLock()
      if (!syncedWithServer) TimeLockManager2.fetchUseTimeInfo()
      resetReportInterval(60 * 1000L)

    }
  }


  private fun trackTimeDiff(diff: Int) {

    // calibrateTime calls this only with a negative diff, so the type is server_more_than_local
    // and the gap is positive, e.g. diff -60 reports 60.
    val type =
      if (diff > 0) "local_more_than_server" else "server_more_than_local"

    DevTimeLockTracker.reportRecordTimeException(UpdatableTrackNode().update {
      put("type", type)
      put("server_minus_local_gap", -diff)
    })
  }

  private fun isNoviceGuideFinished(): Boolean {
    return HomeServiceProxy.isNoviceGuideFinished()
  }


  private fun isLockEligible(): Boolean {
    // Eligible when the night lock status is 1 or the night lock is not open.
    return NightLockManager.getLockStatus() == 1 || !NightLockManager.isNightLockOpen()
  }

  private fun getTopActivity(): Activity? {
    return ActivityStack.getTopRunningActivity()
  }

  private fun getKeva(): Keva {
    return TimeLockManager4.getSettingRepo()
  }

  fun pauseTimeLock() {
    // While locked or entering a lock, pausing is skipped so the lock state and its posts stay.
    if (isLocked()) {
      return
    }

    TALogger.debug("TimeLock", "打印：pauseTimeLock:")
    notifyLockState(0)


    // Flushes only when a period is open, so repeated pauses do not add time.
    if (periodStartTime != -1) {
      flushUseTime()
    }

    TALogger.debug(
      "TimeLock",
      "打印：暂停时间锁:total use:${TimeFormatter.formatClock(totalUseSeconds)}"
    )
    // Drops any pending popup and lock-page posts, because they were timed for a period that has
    // now stopped.
    mainHandler.removeCallbacksAndMessages(null)
    workHandler.removeCallbacksAndMessages(null)
    TimeLockManager4.cancelDelayedTask()
  }


  fun startCountIfNeeded() {
    if (shouldStartCounting()) {
      beginCountTime()
    }
  }


  private fun beginCountTime() {
    TALogger.debug("TimeLock", "打印：beginCountTime()被调用:")
    periodStartTime = ServerTimeManager.currentTimeString.toInt()


    // Records the first start of counting once; later periods keep the stored value.
    if (timerStartTime == 0) {
      saveTimerStartTime(ServerTimeManager.currentTimeString.toInt())
    }
    notifyLockState(1)
    // E.g. limit 3600, used 3000, notice 180: remaining 600 gives 420000 ms, so the popup is
    // posted for 420 s later; with 100 s left the lock page is posted instead, and with 0 left it
    // is shown now.
    if (getRemainingMillis() > 0) {
      postLockPopup()
    } else {
      if (getRemainingSeconds() <= 0) {
        tryShowLockPage()
      } else {
        scheduleLockPage()
      }
    }

  }

  private fun shouldStartCounting(): Boolean {
    // Every condition must hold: guide finished, limit open, lock eligible, app in foreground, not
    // locked and counting allowed.
    val result = isNoviceGuideFinished() && timeLimitOpen && isLockEligible() &&
      AppForegroundObserver.isForeground && !isLocked() && isCountAllowed()
    TALogger.debug("TimeLock", "打印：是否应该开始计时: $result")
    return result
  }

  /**
   * Marks the lock page as wanted, then locks unless a settings, password or verify page is shown
   * while settings are active.
   */
  private

  fun tryShowLockPage() {
    TALogger.debug("TimeLock", "打印：tryShowLockPage:")
    SettingsState.antiAddictionStore.lockPageLiveData().value = true
    if (isSettingsLockShown()) {
      return
    }
    lockIfNeeded()
  }

  /**
   * 需要校准时间之后才能进入锁定流程
   */
  private fun isCountAllowed(): Boolean {
    // Counting needs a calibrated server time unless server time is not used or a lock has already
    // been triggered.
    return !ServerTimeManager.isUseServerTime || ServerTimeManager.calibrated || LockTaskHelper.lockTriggered
  }

  private fun getRemainingMillis(): Long {
    // Milliseconds until the notice popup: remaining seconds minus noticeSeconds; zero or less
    // means the notice time has passed.
    return (getRemainingSeconds() - noticeSeconds) * 1000L
  }

  private fun scheduleLockWithNotice() {
    postLockNotice()
    TimeLockManager4.showIfNeeded()
  }

  private fun scheduleLockPage() {
    postLockNotice()
    TimeLockManager4.updateTimeLockLiveData()
  }

  private fun postLockNotice() {
    val isDebug = AppInfo.getInstatnce().isDebug()
    // In debug builds with LockMonitor's simulate-escape switch on, no lock page is posted.
    if (isDebug && LockMonitor.isSimulateEscapeEnabled) {
      return
    }
    val secondsUntilLock = getRemainingSeconds()
    TALogger.debug("TimeLock", "打印：发送消息-------:${secondsUntilLock}秒后将展示时间锁")


    // Posted on workHandler, so pauseTimeLock and clearLockState can cancel it.
    workHandler.postDelayed(
      { tryShowLockPage() },
      secondsUntilLock * 1000L
    )
  }

  private fun postLockPopup() {
    TALogger.debug(
      "TimeLock",
      "打印：距离notice还有一段时间:" + DurationFormatter.format(
        getRemainingMillis().toInt()
      )
    )
    // Clears earlier popup posts so only one popup is pending.
    mainHandler.removeCallbacksAndMessages(null)
    SettingsState.antiAddictionStore.lockNoticeLiveData().value = false
    TALogger.debug(
      "TimeLock",
      "打印：发送消息-------:${TimeFormatter.formatMillis(getRemainingMillis())}后将展示弹窗"
    )
    // At notice time this schedules the lock page for the remaining seconds and shows the notice.
    mainHandler.postDelayed({ scheduleLockWithNotice() }, getRemainingMillis())

  }

  fun lockIfNeeded() {
    // Locks only when the limit is open, no lock is in progress, it is eligible, not already in
    // state 2 and no forced update dialog takes its place.
    if (timeLimitOpen && !lockPending && isLockEligible() && lockState != 2 && !UpdateServiceProxy.isShowForceUpdateDialogWhenNotTimeLimit()) {
      lockPending = true
      finishLockPeriod()
    }
  }

  fun isLockBlockedByUpdate(): Boolean {
    return isLockRequired() && !UpdateServiceProxy.isShowForceUpdateDialogWhenNotTimeLimit()
  }

  /**
   * 锁定开始，把未记录的使用时长补上
   */
  fun finishLockPeriod() {
    // The lock sound plays only if the app is in the foreground.
    if (AppForegroundObserver.isForeground) {
      TimeLockManager4.playTimeLockSound(true)
    }
    SettingsState.antiAddictionStore.lockNoticeLiveData().value = false
    TimeLockManager4.openTimeLockPage()
    // State 2 is set before the flush, so the pauses that follow are ignored while locked.
    notifyLockState(2)
    lockPending = false
    flushUseTime()
    // Sends the seconds queued since the last report when locking.
    if (featureOn && needAddSeconds > 0) {
      TimeLockManager2.reportUseTime(needAddSeconds)
    }

  }

  private fun flushUseTime() {
    val curUseSeconds = getUsedSecondsToday()
    // Elapsed seconds of the open period; needAddSeconds collects them until the next report.
    val add = curUseSeconds - totalUseSeconds

    needAddSeconds += add
    TALogger.debug(
      "TimeLock",
      "打印：计时周期的结束时needAddSeconds为: $needAddSeconds"
    )

    saveUseTimeLocal(curUseSeconds)
    periodStartTime = -1
  }


  fun getRemainingSeconds(): Int {
    // E.g. limit 3600 and used 3700 give -100, which is returned as 0.
    val remain = dailyLimitSeconds - getUsedSecondsToday()
    TALogger.debug("TimeLock", "打印：距离时间锁剩余: $remain")

    return if (remain > 0) remain else 0
  }

  /**
   * 今日已使用秒数，包含当前计时周期
   */
  fun getUsedSecondsToday(): Int {

    val current = ServerTimeManager.currentTimeString.toInt()
    // E.g. total 500, period start 1000, current 1090: 590 is returned; with no open period or no
    // elapsed time, 500.
    val periods = current - this.periodStartTime

    return if (this.periodStartTime != -1 && periods > 0) {
      totalUseSeconds + periods
    } else {
      totalUseSeconds
    }
  }


  fun isSettingsLockShown(): Boolean {
    return (SettingsState.antiAddictionStore.isSettingsPageShown() ||
      SettingsState.antiAddictionStore.isPasswordPageShown() ||
      SettingsState.antiAddictionStore.isVerifyPageShown()) &&
      SettingsState.antiAddictionStore.isSettingsActive()
  }


  fun isDailyLimitReached(): Boolean {
    // The limit counts as reached only when the stored date equals
    // ServerTimeManager.encryptedTime, so an old date's usage does not count.
    return getKeva().getString("today", "") == ServerTimeManager.encryptedTime && getRemainingSeconds() <= 0
  }


  private fun updateDateByTicker() {

    val currentDate = getKeva().getString("today", "")
    // Moves the stored date forward one day, which clears usage through updateToday, then runs a
    // fresh 24-hour timer.
    val nextDay = DateUtils.getNextDay(currentDate)
    TALogger.debug("TimeLock", "打印：current Day:${currentDate}nextDay $nextDay")
    updateToday(nextDay)
    countDownTimer?.cancel()
    countDownTimer =
      AutoDismissTimer(86400000L, { reportTotalUseTime(it) }, { updateDateByTicker() }, reportInterval, false)
        .start()
  }

  private fun dismissLockActivity() {
    val topActivity = getTopActivity()
    // Finishes the lock page from the top of the stack, else through the stored weak reference if
    // it still exists.
    if (topActivity is TimeLockActivity) {
      getTopActivity()?.finish()
      TALogger.debug("TimeLock", "打印：由栈顶记录的activity销毁TimeLockActivity")
    } else {
      activityRef?.get()?.finish()
      TALogger.debug("TimeLock", "打印：由之前记录的ref销毁TimeLockActivity")
    }
  }

  fun clearLockState() {
    dismissLockActivity()
    SettingsState.antiAddictionStore.lockPageLiveData().value = false
    SettingsState.antiAddictionStore.lockNoticeLiveData().value = false
    mainHandler.removeCallbacksAndMessages(null)
    workHandler.removeCallbacksAndMessages(null)
    TimeLockManager4.cancelDelayedTask()
    // Today's usage is zeroed both in Keva and in memory.
    saveUseTimeLocal(0)
    lockPending = false
    notifyLockState(0)
    needAddSeconds = 0
  }

  fun resetTimeLock() {
    TALogger.debug("TimeLock", "打印：resetTimeLock:")
    clearLockState()
    // The sound is stopped only when a lock is eligible; counting then restarts if its conditions
    // hold.
    if (isLockEligible()) {
      TimeLockManager4.stopSound()
    }
    startCountIfNeeded()
  }

  private fun resetReportInterval(interval: Long, callReport: Boolean = false) {

    TALogger.debug("TimeLock", "打印：重置上报间隔:$interval")
    // Unlike setReportInterval, this always rebuilds the timer, even for the same interval.
    reportInterval = interval
    val leftTime = DateUtils.remainingSecondsOfDay(ServerTimeManager.currentTimeString)
    countDownTimer?.cancel()
    countDownTimer =
      AutoDismissTimer(
        leftTime * 1000L,
        { reportTotalUseTime(it) },
        { updateDateByTicker() },
        reportInterval,
        callReport
      ).start()
  }

  private fun notifyLockState(state: Int) {
    // Stores the state that isLocked reads before listeners are told.
    lockState = state
    listeners.forEach { it.onServerTimeSet(state) }
  }
}
