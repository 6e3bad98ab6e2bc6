/*
 * Turns millisecond durations into day, hour, minute or second text, and epoch timestamps into
 * date strings. The duration methods share one cascade: whole days are divided out of the count,
 * the remainder gives hours, the hour remainder gives minutes and, for seconds, the minute
 * remainder gives seconds. Each duration method then prints only the parts it needs. The date
 * methods build a new SimpleDateFormat on every call, using the default locale and time zone.
 */
package com.alvalin.baselibrary.utils

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

object TimeFormatUtils {
    /**
     * 获取时间
     */
    fun getFormatTime(counttime: Long): String {

        // Example: 90,061,000 ms gives 1 day (86,400,000), leaving 3,661,000, which gives 1 hr,
        // leaving 61,000, which gives 1 min, so the result is "1d 1hr 1min".
        var days: Long = counttime / (1000 * 60 * 60 * 24)
        var hours: Long = (counttime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        var minutes: Long =
            (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60)
        // Only leading zero fields are written as the literal "00". Non-zero hours and minutes are
        // not padded, as in "00d 5hr 3min". Division truncates toward zero, so a negative count
        // has no positive part and ends in "00d 00hr 00min".
        return if (days > 0) {
            days.toString() + "d " + hours + "hr " + minutes + "min"
        } else {
            if (hours > 0) {
                "00d " + hours + "hr " + minutes + "min"
            } else {
                if (minutes > 0) "00d 00hr " + minutes + "min" else "00d 00hr 00min"
            }
        }
    }

    /**
     * 获取时间
     */
    fun getFormatChallengeTime(counttime: Long): String {

        var days: Long = counttime / (1000 * 60 * 60 * 24)
        var hours: Long = (counttime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        var minutes: Long =
            (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60)
        return if (days > 0) {
            days.toString() + "d " + hours + "hr " + minutes + "min"
        } else {
            if (hours > 0) {
                "00d " + hours + "hr " + minutes + "min"
            } else {
                // Anything under one minute, including zero or negative counts, prints "Closed"
                // instead of the zero string.
                if (minutes > 0) "00d 00hr " + minutes + "min" else "Closed"
            }
        }
    }

    /**
     * 获取时间天
     */
    fun getFormatTimeToDays(counttime: Long): String {
        var days: Long = counttime / (1000 * 60 * 60 * 24)
        // Anything under a full day, including zero or negative counts, reports "1 days".
        return if (days > 0) {
            "$days days"
        } else {
            "1 days"
        }
    }

    /**
     * 获取时间时
     */
    fun getFormatTimeToHours(counttime: Long): String {
        var days: Long = counttime / (1000 * 60 * 60 * 24)
        var hours: Long = (counttime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        // Only the hours within the current day are counted, so 26 hours prints "2".
        return if (hours > 0) {
            "$hours"
        } else {
            "00"
        }
    }

    /**
     * 获取时间分
     */
    fun getFormatTimeToMinutes(counttime: Long): String {
        var days: Long = counttime / (1000 * 60 * 60 * 24)
        var hours: Long = (counttime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        var minutes: Long =
            (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60)
        return if (minutes > 0) {
            "$minutes"
        } else {
            "00"
        }
    }

    /**
     * 获取时间秒
     */
    fun getFormatTimeToSecond(counttime: Long): String {
        var days: Long = counttime / (1000 * 60 * 60 * 24)
        var hours: Long = (counttime - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
        var minutes: Long =
            (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60)
        // These are the seconds left after minutes, truncated: 61,500 ms gives 1 minute and prints
        // "1".
        var second: Long =
            (counttime - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000)
        return if (second > 0) {
            "$second"
        } else {
            "00"
        }
    }

    /**
     * 时间戳转换成String
     */
    fun DateToString(time: Long): String {
        val date = Date(time)
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return formatter.format(date)
    }

    fun DateToStringYMD(time: Long): String {
        val date = Date(time)
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(date)
    }

    /**
     * 时间戳转换成String (yyyy-MM-dd)
     */
    fun getTimeYDM(date: Date): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(date)
    }

    fun DateToStringMD(nowtime: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val formatter = SimpleDateFormat("MM-dd")
        // parse throws ParseException when nowtime does not match yyyy-MM-dd, and the year is
        // dropped from the output.
        return formatter.format(sdf.parse(nowtime))
    }

    fun timeComparator(numStart: Long, numEnd: Long): Boolean {
        var numStartBig = BigDecimal(numStart)
        var numEndBig = BigDecimal(numEnd)
        // Returns true when numEnd is at or after numStart, so equal values count as in order.
        if (numEndBig.compareTo(numStartBig) >= 0) {
            return true;
        }
        return false;
    }
}
