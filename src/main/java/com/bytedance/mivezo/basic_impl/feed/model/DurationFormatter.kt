/*
 * Converts milliseconds to whole seconds and renders a second count as a zero-padded "mm:ss" or
 * "hh:mm:ss" string.
 */
package com.bytedance.mivezo.basic_impl.feed.model

object DurationFormatter {
    fun msToSeconds(milliSeconds: Int): Int {
        if (milliSeconds <= 0) {
            return 0
        }
        // Integer division drops the remainder, so 1999 ms gives 1 and anything up to 999 gives 0.
        return milliSeconds / 1000
    }

    private fun padTwoDigits(value: Int): String {
        if (value < 10) {
            return "0$value"
        }
        return value.toString()
    }

    fun formatTime(totalSec: Int, alwaysShowHours: Boolean = false): String {
        // Under an hour, 125 gives "02:05", or "00:02:05" when alwaysShowHours is set.
        if (totalSec < 60 * 60) {
            var head = ""
            if (alwaysShowHours) {
                head = "00:"
            }

            return head + "${padTwoDigits(totalSec / 60)}:${padTwoDigits(totalSec % 60)}"
        } else {
            val hour = totalSec / 3600
            val lastSecond = totalSec % 3600
            // The remainder is below 3600, so the recursive call takes the first branch without a
            // second hour prefix; 3725 gives "01:02:05".
            return "${padTwoDigits(hour)}:${formatTime(lastSecond)}"
        }
    }
}
