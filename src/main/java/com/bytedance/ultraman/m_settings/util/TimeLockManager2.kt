/*
 * Sends time-lock requests to the server and copies the answers into local time-lock state. Every
 * call goes through request, with one callback for success and one for failure. Use-time reports
 * and use-time reads both call reportUseTimeRecord; when the status is zero, their data goes to
 * applyTimeLock, which sets the report interval, calibrates the totals and updates the night-lock
 * hours. The two limit fetches repeat themselves every 4 seconds on the main handler until a call
 * succeeds with a zero status. Unlock and limit-setting return their result through callbacks that
 * the caller passes in.
 */
package com.bytedance.ultraman.m_settings.util

import com.bytedance.mivezo.m_settings.util.TimeLockManager4
import com.bytedance.mivezo.m_settings.util.ServerTimeManager
import com.bytedance.mivezo.m_settings.util.LockTaskHelper
import com.bytedance.mivezo.m_settings.util.TimeLockManager as TimeLockManager3
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.i_development.DebugSettingsProvider
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.m_settings.api.ReportUseTimeRequest
import com.bytedance.ultraman.m_settings.api.SetTimeLimitPeriodRequest
import com.bytedance.ultraman.m_settings.api.TimeLockApi
import com.bytedance.ultraman.m_settings.api.TimeUnlockRequest
import com.bytedance.ultraman.m_settings.model.RecordUseTimeResponse
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.TimeFormatter
import com.bytedance.mivezo.utils.isDebug

object TimeLockManager2 {

    /**
     * Sends timerGap seconds of new use together with the stored timer start time. reportScene
     * defaults to 1, while the read-only calls below send scene 3 with a gap of 0. A failure is
     * only logged and is not retried here.
     */
    fun reportUseTime(timerGap: Int, reportScene: Int = 1) {
        LogUtils.debug("TimeLock", "打印：记录时间锁使用增加时间（秒数）:$timerGap")
        request(
            TimeLockApi.provideApi().reportUseTimeRecord(
                ReportUseTimeRequest(
                    reportScene,
                    timerGap,
                    TimeLockManager3.instance.getTimerStartTime()
                )
            ),
            {
                handleReportUseTimeSuccess(it)
            },
            {
                handleReportUseTimeFail(it)
            },
        )
    }

    // 调用的次数由调用者控制，本类不负责失败重试。
    fun unlockTime(onCleanSuccess: () -> Unit, onCleanFail: () -> Unit) {
        LogUtils.debug("TimeLock", "打印：解锁")
        // The request carries the current local unlock-chance count. A non-zero statusCode and a
        // transport failure both lead to onCleanFail.
        request(
            TimeLockApi.provideApi()
                .timeUnlock(TimeUnlockRequest(TimeLockManager3.instance.getUnlockChances())),
            { response ->
                if (response.statusCode != 0) {
                    LogUtils.debug("TimeLock", "打印：cleanCount失败")
                    onCleanFail()
                    return@request
                }
                LogUtils.debug("TimeLock", "打印：cleanCount成功")
                onCleanSuccess()
            },
            {
                LogUtils.debug("TimeLock", "打印：cleanCount失败")
                onCleanFail()
            }
        )
    }

    /**
     * Sends both limits to the server and reports the outcome only through the callbacks. Local
     * limits are left unchanged here.
     */
    fun setTimeLimitDuration(
        weekdayLimit: Int,
        weekendLimit: Int,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        request(
            TimeLockApi.provideApi()
                .setTimeLimitDurationV2(SetTimeLimitPeriodRequest(weekdayLimit, weekendLimit)),
            { response ->
                if (response.statusCode != 0) {
                    onFail()
                    return@request
                }
                onSuccess()
            },
            {
                onFail()
            }
        )
    }

    // retry fetching the limit list after a delay
    private fun postFetchLimitList() {
        // There is no retry cap, so a server that keeps failing gets a new request every 4000 ms
        // for as long as the process runs.
        MainHandlerUtils.getMainHandler().postDelayed({
            fetchLimitTimeChooseList()
        }, 4000L)
    }

    // retry fetching the limit seconds after a delay
    private fun postFetchLimitSeconds() {
        MainHandlerUtils.getMainHandler().postDelayed({
            fetchLimitSeconds()
        }, 4000L)
    }

    fun fetchLimitTimeChooseList() {
        request(
            TimeLockApi.provideApi().getLimitTimeChooseList(),
            { response ->
                if (response.statusCode != 0) {
                    postFetchLimitList()
                    return@request
                }
                val data = response.data
                if (data != null) {
                    LogUtils.debug("TimeLock", "打印：获取限制时间列表成功")
                    val weekdayLimitList = data.weekdayLimitList
                    val weekendLimitList = data.weekendLimitList
                    // The map is updated only when both lists are non-empty, so it never holds one
                    // day type without the other.
                    if (!weekdayLimitList.isNullOrEmpty() && !weekendLimitList.isNullOrEmpty()){
                        TimeLockManager4.updateLimitTimeMap(
                            weekdayLimitList, weekendLimitList
                        )
                    }
                }
            },
            {
                LogUtils.debug("TimeLock", "打印：获取限制时间列表失败")
                postFetchLimitList()
            },
        )
    }

    fun fetchLimitSeconds() {
        // The request is not sent while the tracker service has no device id. The check is polled
        // every 4 seconds until an id appears.
        if (ServiceManager.getService(IBdtrackerService::class.java).deviceId == null) {
            postFetchLimitSeconds()
            return
        }
        request(
            TimeLockApi.provideApi().getLimitSeconds(),
            { response ->
                if (response.statusCode != 0) {
                    postFetchLimitSeconds()
                    return@request
                }
                val data = response.data
                if (data != null) {
                    // The user is stored before the limit checks, so the account data is refreshed
                    // even when the limits are not applied.
                    AccountProxyService.userService().updateCurUser(data.user)

                    val loggedWeekdayLimit = data.user?.limitInfo?.weekdayLimit

                    LogUtils.debug("TimeLock", "打印：getTimeLimitPeriod success: weekdayLimit:$loggedWeekdayLimit")
                    val weekdayLimit: Int? = data.user?.limitInfo?.weekdayLimit
                    val weekendLimit: Int? = data.user?.limitInfo?.weekendLimit
                    // Both limits must be present and positive. For example, weekday 3600 with
                    // weekend 0 skips updateLocalLimit and leaves the old local limits in place.
                    if (weekdayLimit != null && weekendLimit != null) {
                        if (weekdayLimit > 0 && weekendLimit > 0) {
                            updateLocalLimit(weekdayLimit, weekendLimit)
                        }
                    }
                }
            },
            {
                it.printStackTrace()
                postFetchLimitSeconds()
            },
        )
    }

    fun enableDebugPpeLane() {
        // Only a debug build whose current lane is exactly the first value switches to the second
        // value. Any other lane is left alone.
        if (AppInfo.getInstatnce().isDebug() &&
            DebugSettingsProvider.getDebugSettings().ppeLane == "ppe_ky_lf"
        ) {
            LogUtils.debug("TimeLock", "打印：debug包添加时间锁ppe泳道: ")
            DebugSettingsProvider.getDebugSettings()
                .enablePpe("ppe_ky_preview")
        }
    }

    fun syncUseTimeInfo() {
        // Uses scene 3 with 0 seconds to read state without adding use time. Only the curfew times
        // are applied, with no statusCode check, and failures are ignored.
        request(
            TimeLockApi.provideApi().reportUseTimeRecord(
                ReportUseTimeRequest(
                    3,
                    0
                )
            ),
            {
                it.data?.run {
                    TimeLockManager.updateNightLockTime(curfewStartTime, curfewEndTime)
                }
            },
            {
            },
        )
    }

    /**
     * Makes the same scene-3 read as syncUseTimeInfo but runs the full success handling.
     */
    fun fetchUseTimeInfo() {
        request(
            TimeLockApi.provideApi().reportUseTimeRecord(
                ReportUseTimeRequest(
                    3,
                    0
                )
            ),
            {
                handleGetUseTimeInfoSuccess(it)
            },
            {
                handleGetUseTimeInfoFail(it)
            },
        )
    }

    private fun applyTimeLock(data: RecordUseTimeResponse) {
        // timerGap arrives in seconds and is stored in milliseconds, so 60 becomes 60000.
        TimeLockManager3.instance.setReportInterval(
            data.timerGap * 1000L
        )

        // Overwrites the local totals with the server's total duration and unlock-chance count.
        TimeLockManager3.instance.calibrateTime(data.totalDuration, data.unlockChance)

        TimeLockManager.updateNightLockTime(data.curfewStartTime, data.curfewEndTime)
    }


    private fun handleGetUseTimeInfoSuccess(response: RecordUseTimeResponse) {
        // handle Error
        if (response.statusCode != 0) {
            return
        }
        val data = response.data

        if (data != null) {
            LogUtils.debug(
                "TimeLock",
                "打印：unlockChance: ${data.unlockChance} totalDuration:${
                    TimeFormatter.formatDuration(
                        data.totalDuration
                    )
                }"
            )

            // The server totals replace the local ones only while useServerData is set. Otherwise
            // this read only logs.
            if (LockTaskHelper.useServerData) {
                applyTimeLock(data)
            }
        }
    }

    private fun handleReportUseTimeSuccess(response: RecordUseTimeResponse) {
        // handle Error
        if (response.statusCode != 0) {
            return
        }
        val data = response.data

        if (data != null) {
            LogUtils.debug(
                "TimeLock",
                "打印：记录时间锁使用增加时间成功，现在总的使用时间是：${TimeFormatter.formatDuration(data.totalDuration)}"
            )

            LogUtils.debug("TimeLock", "打印：记录时间锁使用增加时间成功，现在总的总的解锁机会剩余：${data.unlockChance}")

            // After the server accepts a report, the locally counted seconds are cleared. The
            // current server time is saved as the start time that the next reportUseTime sends.
            TimeLockManager3.instance.setUseSeconds(0)

            // currentTimeString must parse as an Int for this step to complete.
            TimeLockManager3.instance.saveTimerStartTime(ServerTimeManager.currentTimeString.toInt())

            // Unlike the read path, a successful report always applies the server data, whatever
            // useServerData says.
            applyTimeLock(data)
        }
    }

    private fun handleGetUseTimeInfoFail(e: Throwable) {
        LogUtils.debug("TimeLock", "打印：handleGetUseTimeInfoFail(): ${e.printStackTrace()}")
    }

    private fun handleReportUseTimeFail(e: Throwable) {
        LogUtils.debug("TimeLock", "打印：记录时间锁使用增加时间失败：${e.printStackTrace()}")
    }

    /**
     * Does nothing while the feature is off, so neither limit is stored.
     */
    fun updateLocalLimit(weekdayLimit: Int, weekendLimit: Int) {
        if (!TimeLockManager3.instance.isFeatureOn()) {
            return
        }
        LogUtils.debug("TimeLock", "打印：更新本地时间锁限制时间：weekdayLimit: $weekdayLimit, weekendLimit: $weekendLimit")
        TimeLockManager4.setWeekdayLimitTime(weekdayLimit)
        TimeLockManager4.setWeekendLimitTime(weekendLimit)

        // The daily limit is recomputed from the server time after both limits are stored.
        // Counting is then paused and restarted, so startCountIfNeeded decides again under the new
        // limit.
        TimeLockManager3.instance.refreshDailyLimit(ServerTimeManager.encryptedTime)
        TimeLockManager3.instance.pauseTimeLock()
        TimeLockManager3.instance.startCountIfNeeded()
    }

}
