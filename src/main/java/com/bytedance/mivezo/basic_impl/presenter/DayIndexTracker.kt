/*
 * Keeps a daily load counter that lives in the key-value store. Each call compares the stored day
 * start with today's local day start and resets the counter to 1 when they differ. It then
 * increments the counter if asked. Both values are cached in fields, where -1 and 0 mean not yet
 * read, and the setters write to the store only when a value changes.
 */
package com.bytedance.mivezo.basic_impl.presenter

import com.bytedance.mivezo.utils.KevaRepos
import java.util.TimeZone

object DayIndexTracker {

    private var lastLoadIndex = -1
    private var lastDayTime: Long = 0

    /**
     * Checks memory first, then the store. If neither holds a value, today's start is computed and
     * saved, so the first call ever counts as the same day.
     */
    private fun getLastDayTime(): Long {
        if (lastDayTime != 0L) {
            return lastDayTime
        }
        var lastDayTime: Long = KevaRepos.kyRepo.getLong("KEVA_LAST_DAY_TIME", 0)
        if (lastDayTime == 0L) {
            lastDayTime = computeDayStart()
            setLastDayTime(lastDayTime)
        }
        return lastDayTime
    }

    /**
     * Returns the start of the current local day. The zone offset at the current time, DST
     * included, is used to floor to local midnight.
     */
    private fun computeDayStart(): Long {
        val now = System.currentTimeMillis()
        val dayShift = 1000 * 60 * 60 * 24
        val timeZone: TimeZone = TimeZone.getDefault()
        val offset: Int = timeZone.getOffset(now)
        // Example: now = 100,000,000 and offset = 28,800,000. Then 128,800,000 / 86,400,000 floors
        // to 1, giving 86,400,000, and subtracting the offset returns 57,600,000, the UTC millis
        // of local midnight.
        val dayStart = (now + offset) / dayShift * dayShift
        return dayStart - offset
    }

    private fun setLastLoadIndex(lastLoadIndex: Int) {
        if (this.lastLoadIndex != lastLoadIndex) {
            this.lastLoadIndex = lastLoadIndex
            KevaRepos.kyRepo.storeInt("KEVA_LAST_LOAD_INDEX", lastLoadIndex)
        }
    }

    private fun setLastDayTime(lastDayTime: Long) {
        if (this.lastDayTime != lastDayTime) {
            this.lastDayTime = lastDayTime
            KevaRepos.kyRepo.storeLong("KEVA_LAST_DAY_TIME", lastDayTime)
        }
    }

    fun advanceLoadIndex(toNext: Boolean): Int {
        val lastDayTime: Long = getLastDayTime()
        val currDayTime: Long = computeDayStart()
        // 跨天后重置加载序号
        if (lastDayTime != currDayTime) {
            setLastDayTime(currDayTime)
            setLastLoadIndex(1)
        }

        // A reset above has already set the field, so the store is read only when the day did not
        // change and the field is still -1; the default is 1.
        if (lastLoadIndex == -1) {
            lastLoadIndex = KevaRepos.kyRepo.getInt("KEVA_LAST_LOAD_INDEX", 1)
        }

        // Example: stored 3 on the same day returns 4 and saves 4. On a new day the counter goes
        // to 1 and then to 2, which is returned.
        if (toNext) {
            setLastLoadIndex(lastLoadIndex + 1)
        }
        return lastLoadIndex
    }
}
