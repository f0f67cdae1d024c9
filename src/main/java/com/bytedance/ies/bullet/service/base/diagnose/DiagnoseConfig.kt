/*
 * Bundles what a diagnosis setup needs: loggers, converter, runtime info source and flags. It also
 * records the wall-clock and elapsed-realtime instants at construction, which
 * getClockTimeFromTimeMills uses to turn boot-relative timestamps into wall-clock time.
 */
package com.bytedance.ies.bullet.service.base.diagnose

import android.os.SystemClock
import androidx.annotation.Keep

@Keep
class DiagnoseConfig(
    val isDebug: Boolean = true,
    val basicInfo: BasicInfo,
    val runtimeInfoProvider: RuntimeInfoProvider,
    val logBeanConverter: LogBeanConverter = ToStringLogConverter(),
    val diagnoseLogger: MessageLogger = LogcatLogger(),
    val pureLogger: MessageLogger = LogcatLogger(),
    val enable: Boolean = true
) {
    val initTimeStamp = System.currentTimeMillis()
    val initElapsedRealTime = SystemClock.elapsedRealtime()
    var logMsgPrefix: String? = null

    // Values below the init wall-clock time are treated as elapsed-realtime and shifted to wall-clock time.
    fun getClockTimeFromTimeMills(timeMills: Long): Long {
        if (timeMills < initTimeStamp) {
            // Example: built at wall time 1,000,000 with elapsed realtime 5,000, an input of 6,000
            // becomes 6,000 + 995,000 = 1,001,000.
            return timeMills + (initTimeStamp - initElapsedRealTime)
        }
        return timeMills
    }

}
