/*
 * Holds a time of day that is compared by hour and minute. nextDay adds 24 hours, so a time after
 * midnight can be ordered after an evening time.
 */
package com.ss.android.ugc.aweme.daynight

class ClockTime(val hour: Int, val minute: Int) {

    fun minutesSince(other: ClockTime): Int {
        // Signed: 1:30 since 22:00 gives -1230.
        return hour * 60 + minute - (other.hour * 60 + other.minute)
    }

    fun nextDay(): ClockTime {
        return ClockTime(this.hour + 24, this.minute)
    }

    override fun equals(other: Any?): Boolean {
        return other != null &&
            other is ClockTime &&
            this.hour == other.hour &&
            this.minute == other.minute
    }

    override fun hashCode(): Int {
        return this.hour * 31 + this.minute
    }

    override fun toString(): String {
        return "ClockTime(hour=$hour, minute=$minute)"
    }

}
