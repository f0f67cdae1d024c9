/*
 * Decides whether the current local time is daytime, using sunrise and sunset hours and minutes
 * read from the Keva "setting" repo, with defaults of 6:00 and 19:00. isDaytime reads the clock
 * and negates isNightTime. isNightTime checks the stored values' ranges, then asks isTimeInRange
 * whether the time lies between sunset and sunrise.
 */
package com.ss.android.ugc.aweme.daynight

import com.bytedance.keva.Keva

import java.util.Calendar

object SunTimeChecker {

    private val settingsRepo: Keva by lazy {
        Keva.getRepo("setting")
    }

    /**
     * Read once, when the object initializes, so later writes to the repo are not picked up here.
     */
    private var sunriseTime = ClockTime(
        settingsRepo.getInt("sunrise_hour", 6),
        settingsRepo.getInt("sunrise_minute", 0)
    )

    private var sunsetTime = ClockTime(
        settingsRepo.getInt("sunset_hour", 19),
        settingsRepo.getInt("sunset_minute", 0)
    )

    fun isDaytime(): Boolean {
        val calendar = Calendar.getInstance()
        return !isNightTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
    }

    private fun isNightTime(hour: Int, minute: Int): Boolean {
        // Out-of-range stored values throw rather than return a result, so a bad repo entry makes
        // isDaytime throw too.
        if (sunsetTime.hour !in 0..23) {
            throw IllegalArgumentException("sunset time ${sunsetTime.hour} must be within 0~23 ")
        }
        if (sunriseTime.hour !in 0..23) {
            throw IllegalArgumentException("start time ${sunriseTime.hour} must be within 0~23")
        }
        if (sunriseTime.minute !in 0..59 || sunsetTime.minute !in 0..59) {
            throw IllegalArgumentException("sunrise minute ${sunriseTime.minute} / sunset minute ${sunsetTime.minute} must be within 0~59")
        }

        if (sunriseTime.minutesSince(sunsetTime) == 0) {
            // Sunrise and sunset time are the same:
            // true unless the current time is the sunset time
            return ClockTime(hour, minute).minutesSince(sunsetTime) != 0
        }

        return isTimeInRange(
            hour,
            minute,
            sunsetTime.hour,
            sunsetTime.minute,
            sunriseTime.hour,
            sunriseTime.minute
        )
    }

    fun isTimeInRange(
        hour: Int,
        minute: Int,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    ): Boolean {
        // Allow end time to be 0:00, make sure not to be compared with current time which is after 0:00
        var currentTime = ClockTime(hour, minute)
        val startTime = ClockTime(startHour, startMinute)
        var endTime = ClockTime(endHour, endMinute)
        if (hour < startHour) {
            currentTime = currentTime.nextDay()
        }
        // A window that crosses midnight, such as sunset 19:00 to sunrise 6:00, has its end moved
        // to the next day. At 2:30, hour 2 is below 19, so the current time is moved forward as
        // well and falls inside the window.
        if (endHour < startHour) {
            endTime = endTime.nextDay()
        }
        // The start is inclusive and the end exclusive.
        return currentTime.minutesSince(startTime) >= 0 && endTime.minutesSince(currentTime) > 0
    }

}
