/*
 * Formats and parses dates with a new SimpleDateFormat on each call, in the default locale and
 * time zone, and maps a parsed date to its Chinese weekday name.
 */
package com.elvatra.yanyu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化
 */
public class XDateUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 按格式解析日期, 不符合格式时返回 null
     */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            // Because a new formatter is built on each call, no SimpleDateFormat instance is
            // shared between threads.
            return new SimpleDateFormat(format).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按格式显示时间
     *
     * @param milliseconds 毫秒
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format).format(new Date(milliseconds));
    }

    /**
     * 日期是星期几, 例如 "星期一"; 日期不符合格式时返回 ""
     */
    public static String getWeekNumber(String strDate, String inFormat) {
        Date date = getDateByFormat(strDate, inFormat);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK; a
        // Monday gives 2, which becomes WEEK[1] = 星期一.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
