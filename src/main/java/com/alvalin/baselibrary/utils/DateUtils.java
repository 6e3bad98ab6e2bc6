package com.alvalin.baselibrary.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * True when timeMillis, in epoch milliseconds, falls on the current calendar day in the default time
     * zone. A null timeMillis throws on unboxing, outside the try.
     */
    public static boolean isToday(Long timeMillis) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Date date = new Date(timeMillis);

        // 创建于日期的Calendar，并设置时间为指定的日期值
        Calendar createCal = Calendar.getInstance();
        try {
            createCal.setTime(date);
            if (createCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                // 比较DAY_OF_YEAR
                int compareDay = createCal.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
                if (compareDay == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean IsYesterday( Long timeMillis) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        // One day back, so the day before January 1 is December 31 of the previous year.
        today.add(Calendar.DAY_OF_YEAR, -1);
        Date date = new Date(timeMillis);

        // 创建于日期的Calendar，并设置时间为指定的日期值
        Calendar createCal = Calendar.getInstance();
        try {
            createCal.setTime(date);
            // 比较YEAR
            if (createCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                // 比较DAY_OF_YEAR
                int compareDay = createCal.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
                // Compared with the day before today: 0 means the same day, e.g. day 59 against
                // yesterday's 59.
                if (compareDay == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A duration in milliseconds as "HH:MM:SS"; the hours are not wrapped at a day, so 90061000
     * gives "25:01:01".
     */
    public static String getHH_MM_SS(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

}
