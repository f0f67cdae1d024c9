/*
 * Turns millisecond and second counts into clock strings such as 02:05 or 01:02:05, zero-padding
 * each field to two digits.
 */
package com.bytedance.mivezo.common_feed.helper

object DurationFormatter {

    fun toSeconds(millis: Int): Int {
        return if (millis <= 0) 0 else millis / 1000
    }

    private fun padTwo(value: Int): String {
        return if (value < 10) "0$value" else value.toString()
    }

    fun formatDuration(seconds: Int, showHourIfZero: Boolean = false): String {
        return if (seconds < 60 * 60) {
            if (showHourIfZero) "00:" + padTwo(seconds / 60) + ":" + padTwo(seconds % 60)
            else padTwo(seconds / 60) + ":" + padTwo(seconds % 60)
        } else {
            val hour = seconds / 3600
            val left = seconds % 3600
            // The recursion formats the remainder without the hour flag, so 3725 gives 01 and then
            // 02:05.
            padTwo(hour) + ":" + formatDuration(left)
        }
    }
}
