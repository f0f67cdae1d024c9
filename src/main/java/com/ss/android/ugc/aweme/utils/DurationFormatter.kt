/*
 * Formats milliseconds in whole seconds and shows negative values as zero. Example: 3,725,000 ms
 * is 3725 s, shown as 1:02:05, and 59,999 ms is shown as 00:59.
 */
package com.ss.android.ugc.aweme.utils

import java.util.Locale

/**
 * 把毫秒时长写成 mm:ss，满一小时写成 h:mm:ss
 */
object DurationFormatter {
    @JvmStatic
    fun format(millis: Int): String {
        val totalSeconds = (millis / 1000).coerceAtLeast(0)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
