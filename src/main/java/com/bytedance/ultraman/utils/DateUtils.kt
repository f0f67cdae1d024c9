/*
 * Date helpers that convert between "yyyy-MM-dd" strings, Unix timestamps passed as decimal
 * strings (seconds or milliseconds) and Calendar objects, defaulting to a fixed GMT+08:00 zone.
 * Each call builds its own SimpleDateFormat. The seconds-based getters go through
 * formatStampDateTime and then take fields by splitting the text on the space and on "-".
 */
package com.bytedance.ultraman.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {

    /**
     * 获取工作日信息
     */
    fun isWorkday(date: String? = null, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")): Boolean {
        // Stays false when the date string cannot be parsed, so bad input reads as a non-workday.
        var isWorkday = false
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            sdf.timeZone = timeZone
            // A null or empty date is replaced by today formatted in the same zone, so the parse
            // round-trips to today's midnight.
            val time = sdf.parse(if (date.isNullOrEmpty()) sdf.format(Date()) else date)
            val calendar = Calendar.getInstance(timeZone)
            calendar.time = time
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so only Monday to Friday (2 to
            // 6) count as workdays.
            when (calendar.get(Calendar.DAY_OF_WEEK)) {
                2, 3, 4, 5, 6 -> isWorkday = true
                7 -> isWorkday = false
                1 -> isWorkday = false
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return isWorkday
    }

    /**
     * 将时间格式化为"yyyy-MM-dd"
     */
    fun formatDate(date: Date, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        sdf.timeZone = timeZone
        return sdf.format(date)
    }

    /**
     * 获取当前日期
     */
    fun getCurrentDate(): String {
        // Integer division drops the milliseconds, turning the current time into the seconds stamp
        // that getDatePart expects.
        return getDatePart((System.currentTimeMillis() / 1000).toString())
    }

    fun getCurrentDateFromMillis(): String {
        return formatMillisDateTime(System.currentTimeMillis().toString()).split(" ")[0]
    }

    /**
     * 格式化下一天时间
     */
    private fun formatNextDay(calendar: Calendar): String {
        // getAfterDay changes the calendar that is passed in and returns that same object.
        val nextDay = getAfterDay(calendar)
        return formatDate(nextDay.time)
    }

    /**
     * 获取今天离结束还剩下多少秒, 入参为当前时间
     */
    fun secondsUntilEndOfDay(now: String) : Int {
        val timeSegment = now.split(":")
        // Expects "HH:mm:ss". For example, "23:59:59" gives 0 + 0 + 1 = 1, and "00:00:00" gives
        // 82800 + 3540 + 60 = 86400.
        return (23 - timeSegment[0].toInt()) * 60 * 60 + (59 - timeSegment[1].toInt()) * 60 + (60 - timeSegment[2].toInt())
    }

    /**
     * 获取指定时间戳（秒）距离当天结束还剩多少秒
     */
    fun remainingSecondsOfDay(stampSeconds: String) : Int {
        // Index 1 of the "yyyy-MM-dd HH:mm:ss" text is the time of day, read in the default
        // GMT+08:00 zone.
        return secondsUntilEndOfDay(formatStampDateTime(stampSeconds).split(" ")[1])
    }
    /**
     * 获取下一天时间
     */
    private fun getAfterDay(calendar: Calendar): Calendar {
        // A lenient Calendar rolls an overflowing day forward, so the last day of a month becomes
        // the first day of the next month, or of the next year.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1)
        return calendar
    }

    /**
     * 修改当前时间的"日"，返回为下一天的时间
     */
    fun getNextDay(date: String): String {
        val sp = date.split("-")
        // Expects "yyyy-MM-dd". A part that is not a number throws NumberFormatException.
        return formatNextDay(createCalendar(sp[0].toInt(), sp[1].toInt(), sp[2].toInt()))
    }

    /**
     * Only zero-padded "01" to "12" match, so "1" or null returns null.
     */
    fun getMonthName(monthNumber: String?): String? {
        return when (monthNumber) {
            "01" -> getStringById(R.string.usercenter_january)
            "02" -> getStringById(R.string.usercenter_february)
            "03" -> getStringById(R.string.usercenter_march)
            "04" -> getStringById(R.string.usercenter_april)
            "05" -> getStringById(R.string.usercenter_may)
            "06" -> getStringById(R.string.usercenter_june)
            "07" -> getStringById(R.string.usercenter_july)
            "08" -> getStringById(R.string.usercenter_august)
            "09" -> getStringById(R.string.usercenter_september)
            "10" -> getStringById(R.string.usercenter_october)
            "11" -> getStringById(R.string.usercenter_november)
            "12" -> getStringById(R.string.usercenter_december)
            else -> null
        }
    }

    /**
     * 获取时间戳的日期信息
     */
    fun getDatePart(stampSeconds: String, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")) : String {

        return formatStampDateTime(stampSeconds, timeZone).split(" ")[0]
    }

    fun getMonthPart(stamp: String, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")) : String {
        getDatePart(stamp)
        // The month comes back zero-padded, which is the form getMonthName accepts.
        return getDatePart(stamp, timeZone).split("-")[1]
    }

    fun getDayPart(stamp: String, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")) : String {
        formatMillisDateTime(stamp)
        return getDatePart(stamp, timeZone).split("-")[2]
    }

    /**
     * Gives the zone's midnight at the start of that date, in seconds. A parse failure is not
     * caught here and reaches the caller.
     */
    fun parseDateToSeconds(dateString: String, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")) : Long {
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd")
        sdf.timeZone = timeZone
        val date = sdf.parse(dateString)
        return date.time / 1000
    }

    /**
     * 将时间戳格式化为: "yyyy-MM-dd HH:mm:ss"
     */
    fun formatStampDateTime(stamp: String, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = timeZone
        // The stamp is in seconds, and multiplying by 1000 gives the milliseconds that format
        // needs.
        return sdf.format(stamp.toLong() * 1000)
    }

    fun getYearPart(stamp: String, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")) : String {
        return getDatePart(stamp, timeZone).split("-")[0]
    }

    /**
     * 将当前的毫秒（unix毫秒时间戳）格式化为含有时间的字符串，输出格式为 yyyy-MM-dd HH:mm:ss
     */
    fun formatMillisDateTime(stamp: String, timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")) : String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = timeZone
        // Unlike formatStampDateTime, the stamp is already in milliseconds and is not scaled.
        return sdf.format(stamp.toLong())
    }

    private fun createCalendar(year: Int, month: Int, day: Int): Calendar {
        // set(year, month, day) changes only the date fields, so the hour and minute stay at the
        // current time, and formatDate prints only the date.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
        // Calendar类中常用的JANUARY和FEBRUARY其实只是数字0和1
        calendar.set(year, month - 1, day)
        return calendar
    }
}
