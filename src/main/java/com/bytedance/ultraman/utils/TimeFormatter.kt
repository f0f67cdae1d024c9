/*
 * Turns durations into text, either as a clock (mm:ss or hh:mm:ss) or spelled out with localized
 * unit strings. Milliseconds are cut to whole seconds before clock formatting.
 */
package com.bytedance.ultraman.utils

import java.util.Locale

object TimeFormatter {

    fun formatMillis(timeMillis: Long): String {
        return formatClock(toSeconds(timeMillis))
    }

    /**
     * For example, 3725 seconds prints 01:02:05 and 125 prints 02:05; hours are not capped at 24.
     */
    fun formatClock(timeSeconds: Int): String {
        val seconds = timeSeconds % 60
        val minutes = timeSeconds / 60 % 60
        val hours = timeSeconds / 60 / 60
        return if (hours == 0) {
            String.format(Locale.CHINA, "%02d:%02d", minutes, seconds)
        } else {
            String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    /**
     * Drops leading zero units but keeps inner ones: 3605 shows hours, 0 minutes and 5 seconds,
     * and 0 shows only the seconds unit.
     */
    fun formatDuration(timeSeconds: Int): String {
        val seconds = timeSeconds % 60
        val minutes = timeSeconds / 60 % 60
        val hours = timeSeconds / 60 / 60
        return if (hours > 0) {
            "$hours${getStringById(R.string.time_formatter1)}" +
                "$minutes${getStringById(R.string.time_formatter2)}" +
                "$seconds${getStringById(R.string.time_formatter3)}"
        } else if (minutes > 0) {
            "$minutes${getStringById(R.string.time_formatter2)}" +
                "$seconds${getStringById(R.string.time_formatter3)}"
        } else {
            "$seconds${getStringById(R.string.time_formatter3)}"
        }
    }

    fun toSeconds(timeMillis: Long): Int {
        // Truncates toward zero, so 1999 ms gives 1; values beyond Int range wrap when converted.
        return (timeMillis / 1000).toInt()
    }
}
