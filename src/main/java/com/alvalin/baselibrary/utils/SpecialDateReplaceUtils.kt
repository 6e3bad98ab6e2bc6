/*
 * Turns timestamps and dates into short English labels: a month abbreviation, an ordinal day of
 * the month, or relative text measured against the current clock. The month and day lookups read
 * fields from a Calendar in the default zone and use them as indexes into the fixed lists. The
 * relative text compares the elapsed time against minute, hour, day, month and year spans built
 * from one another.
 */
package com.alvalin.baselibrary.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object SpecialDateReplaceUtils {

    /**
     * 一分钟的毫秒值，1000 * 60。
     */
    private var minute: Long = 60 * 1000

    /**
     * 一小时的毫秒值，1000 * 60 * 60。
     */
    private var hour: Long = 60 * minute

    /**
     * 一天的毫秒值，1000 * 60 * 60 * 24。
     */
    private var day: Long = 24 * hour

    /**
     * A month counts as a flat 31 days, so year below is 12 × 31 = 372 days rather than a calendar
     * year.
     */
    private var month: Long = 31 * day

    private var year: Long = 12 * month

    val months: List<String> = mutableListOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

    val days: List<String> = mutableListOf("1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th", "10th", "11th", "12th",
            "13th", "14th", "15th", "16th", "17th", "18th", "19th", "20th", "21st", "22nd", "23rd", "24th", "25th",
            "26 th", "27 th", "28 th", " 29 th", "30 th", "31 st")

    fun getTimeStampToMonth(timeStamp: Long): String {
        val date = Date(timeStamp)
        var calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH is zero-based, with January as 0, so it indexes the list directly.
        val month = calendar.get(Calendar.MONTH)
        return months[month]
    }

    fun getTimeStampToDay(timeStamp: Long): String {
        val date = Date(timeStamp)
        var calendar = Calendar.getInstance()
        calendar.time = date
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // DAY_OF_MONTH starts at 1, the list at index 0
        return days[day - 1]
    }

    /**
     * 将日期格式化成友好的字符串：日期、昨天、几小时前、几分钟前、刚刚
     */
    fun getTimeFormatText(date: Date?): String? {
            if (date == null) {
                return null
            }
        // Positive for past dates; a future date makes diff negative, fails every check and yields
        // "Just".
        val diff = Date().time - date.time
        var r: Long = 0
            // The checks run from the largest span to the smallest and the first match returns, so
            // 40 days passes year and matches month, printing something like "3 March".
            if (diff > year) {
                if (diff > 0) {
                    return SimpleDateFormat("d MMMM yyyy", Locale.US).format(date)
                }
            }
            if (diff > month) {
                if (diff > 0) {
                    return SimpleDateFormat("d MMMM", Locale.US).format(date)
                }
            }
            if (diff > day) {
                val intervals = diff / day.toFloat()
                if (diff > 0) {
                    // Counts elapsed 24-hour periods, not calendar days: 1.5 days ago gives
                    // "Yesterday", and 2 days or more falls back to the date.
                    return if (intervals < 2) {
                        "Yesterday"
                    } else {
                        SimpleDateFormat("d MMMM", Locale.US).format(date)
                    }
                }
            }
            if (diff > hour) {
                // Whole hours by truncation: 90 minutes is 5,400,000 / 3,600,000 = 1, giving "1 h
                // ago".
                r = diff / hour
                if (r > 0) {
                    return r.toString() + " h ago"
                }
            }
            if (diff > minute) {
                r = diff / minute
                if (r > 0) {
                    return r.toString() + " m ago"
                }
            }
            // Also reached at exactly 60,000 ms, because every comparison is strict.
            return "Just"
    }
}
