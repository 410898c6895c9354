/*
 * Static helpers that format, parse and do arithmetic on java.util.Date values in the default
 * locale and time zone. They also build relative Chinese labels such as today, minutes ago or
 * months ago, and read the token expiry stored in AppPreferences under expires_in. Several
 * day-level helpers format a Date as yyyy-MM-dd and parse it back, which drops the time of day.
 * Parse failures come back as null instead of throwing.
 */
package com.yolanda.cs10.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Indexed by Date.getDay(), where 0 is Sunday.
     */
    public static final String[] WEEKDAY_NAMES = {"周日", "周一", "周二", "周三",
            "周四", "周五", "周六"};

    /**
     * 返回两个日期相隔的天数
     */
    public static int daysBetween(Date paramDate1, Date paramDate2) {
        // Truncating division by the milliseconds in a day (86,400,000). Dates 36 hours apart give
        // 1, dates 23 hours apart give 0, and the result is negative when paramDate2 is earlier.
        return (int) ((paramDate2.getTime() - paramDate1.getTime()) / 86400000L);
    }

    /**
     * 返回当前日期对应的字符表示,格式如:2014-08-12,2011-01-02
     */
    public static String todayString() {
        return formatDay(new Date());
    }

    /**
     * 将年月日格式化成日期
     */
    public static String formatDate(int paramInt1, int paramInt2, int paramInt3) {
        // Only the month and day pass through NumberUtil.twoDigits; the year is appended as given.
        return paramInt1 + "-" + NumberUtil.twoDigits(paramInt2) + "-" + NumberUtil.twoDigits(paramInt3);
    }

    /**
     * 将时间格式化成如: 2014-08—12
     */
    public static String formatDay(Date paramDate) {
        return format2(paramDate, "yyyy-MM-dd");
    }

    /**
     * 按照指定格式格式化时间
     */
    public static String format2(Date paramDate, String paramString) {
        // A new SimpleDateFormat is built on each call, because that class is not safe to share
        // between threads.
        Locale localLocale = Locale.getDefault();
        return new SimpleDateFormat(paramString, localLocale)
                .format(paramDate);
    }

    /**
     * 将特定字符串,解析成时间,格式如需要是yyyy-MM-dd,否则会解析失败
     */
    public static Date parseDay(String paramString) {
        Locale localLocale = Locale.getDefault();
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", localLocale);
        // Stays null when the text does not match, so callers such as today, startOfDay and
        // firstOfMonth can also return null.
        Date localDate = null;
        try {
            localDate = localSimpleDateFormat.parse(paramString);
        } catch (ParseException localParseException) {
            localParseException.printStackTrace();
        }
        return localDate;
    }

    /**
     * 解析时间
     */
    public static Date parse(String paramString1, String paramString2) {
        Locale localLocale = Locale.getDefault();
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
                paramString2, localLocale);
        // Same null-on-failure rule as parseDay, with the pattern supplied by the caller.
        Date localDate = null;
        try {
            localDate = localSimpleDateFormat.parse(paramString1);
        } catch (ParseException localParseException) {
            localParseException.printStackTrace();
        }
        return localDate;
    }

    /**
     * 在原来基础上,再加paramInt天
     */
    public static Date addDays(Date paramDate, int paramInt) {
        // Field 5 is Calendar.DATE; a negative count moves back in time.
        return addField(paramDate, 5, paramInt);
    }

    /**
     * 按照指定字段单位在原有的日期上,加上paramInt2个单位
     */
    public static Date addField(Date paramDate, int paramInt1, int paramInt2) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(paramDate);
        // Calendar.add carries into larger fields and clamps the day, so adding one month to
        // January 31 gives the last day of February.
        localCalendar.add(paramInt1, paramInt2);
        return localCalendar.getTime();
    }

    /**
     * 计算两个日期相隔了多少个月
     */
    public static int monthsBetween(Date paramDate1, Date paramDate2) {
        // Uses the deprecated year-since-1900 and zero-based month getters and ignores the day.
        // For example, November 30 of one year to February 1 of the next gives 12 * 1 + (1 - 10) =
        // 3.
        int i = 12;
        int j = paramDate1.getYear();
        int k = paramDate2.getYear();
        if (j == k) {
            return paramDate2.getMonth() - paramDate1.getMonth();
        }
        return i * (k - j) + (paramDate2.getMonth() - paramDate1.getMonth());
    }

    /**
     * 根据一天中多少小时，多少分钟,返回 下一次提示的时间,格式如21:00
     */
    public static long nextTimeMillis(String paramString) {
        Calendar localCalendar = Calendar.getInstance();
        // Expects hours and minutes separated by a colon, such as 21:00. A string without a colon,
        // or with parts that are not numbers, throws.
        String[] arrayOfString = paramString.split(":");
        localCalendar.setTimeInMillis(System.currentTimeMillis());
        localCalendar.set(Calendar.HOUR_OF_DAY,
                Integer.parseInt(arrayOfString[0]));
        localCalendar.set(Calendar.MINUTE, Integer.parseInt(arrayOfString[1]));
        localCalendar.set(Calendar.SECOND, 0);
        localCalendar.set(Calendar.MILLISECOND, 0);
        long l = localCalendar.getTimeInMillis();
        // If that time has already passed today, the result moves to tomorrow. With 21:00 asked at
        // 21:00:30 or at 22:00, the result is 21:00 tomorrow.
        if (l < System.currentTimeMillis()) {
            localCalendar.add(Calendar.DATE, 1);
            l = localCalendar.getTimeInMillis();
        }
        return l;
    }

    /**
     * 返回相对天的文字:今天、昨天、前天,其余返回年-月-日
     */
    public static String relativeDay(Date paramDate) {

        // Counts whole 24-hour spans from paramDate up to today's midnight. A date at yesterday's
        // midnight gives 1, and any time later today gives 0. Every other value, including
        // negatives, falls through to yyyy-MM-dd.
        int i = daysBetween(paramDate, today());
        switch (i) {
            case 0:
                return "今天";
            case 1:
                return "昨天";
            case 2:
                return "前天";
        }

        return formatDay(paramDate);
    }

    /**
     * 返回当天的时间,格式:年-月-日
     */
    public static Date today() {
        // Round-trips through yyyy-MM-dd to get midnight of the current day.
        return parseDay(todayString());
    }

    /**
     * 给原日期加上paramInt个月
     */
    public static Date addMonths(Date paramDate, int paramInt) {
        // Field 2 is Calendar.MONTH, with the same day clamping as addField.
        return addField(paramDate, 2, paramInt);
    }

    /**
     * 返回到给定日期,过去了多少年
     */
    public static int yearsAgo(Date paramDate) {
        Date localDate = new Date();
        // Compares calendar years only, so a date on the last day of the previous year already
        // gives 1.
        return localDate.getYear() - paramDate.getYear();
    }

    /**
     * 返回当前时间格式:YYYY-MM-dd HH:mm:ss 如:2014-08-05 17:43:00
     */
    public static String now() {
        return format2(new Date(), "yyyy-MM-dd HH:mm:ss");
    }


    public static String relativeTime(String paramString) {
        // 返回给定时间到现在多久了
        Date localDate1 = parse(paramString, "yyyy-MM-dd HH:mm:ss");
        Date localDate2 = new Date();
        // A time that cannot be parsed gives an empty label.
        if (localDate1 == null) {
            return "";
        }
        // Elapsed whole seconds. A time in the future gives a negative value and so the label 刚刚.
        long l = (System.currentTimeMillis() - localDate1.getTime()) / 1000; //除以1000是为了转换成秒
        if (l < 60) {
            return "刚刚";
        }
        // 一小时之内
        if (l < 3600) {
            return l / 60 + "分钟前";
        }
        // 一天之内
        if (l < 86400){
            return l / 3600 + "小时前";
        }
        // Past one day but within the last year. Within the last month the label is whole days,
        // computed with float division and then truncated.
        if (addYears(localDate2, -1).getTime() < localDate1.getTime()) {
            if (addMonths(localDate2, -1).getTime() < localDate1.getTime()) {
                int i = (int) ((localDate2.getTime() - localDate1.getTime()) / 86400000F);
                return i + "天前";
            } else {
                // Finds the first i for which the date i months back lies before the time, and
                // reports i - 1. For example, a time 45 days ago fails at i = 1 and passes at i =
                // 2, giving 1个月前.
                for (int i = 1; i <= 12; i++) {
                    if (addMonths(localDate2, -i).getTime() < localDate1.getTime()) {
                        return (i - 1) + "个月前";
                    }
                }
                return "";
            }
        }
        // Older than a year: counted by the calendar-year difference from yearsAgo, with 1 shown
        // as 去年.
        int j = yearsAgo(localDate1);
        if (j == 1) {
            return "去年";
        }
        return j + "年前";
    }

    /**
     * 给原日期加上paramInt年
     */
    public static Date addYears(Date paramDate, int paramInt) {
        // Field 1 is Calendar.YEAR.
        return addField(paramDate, 1, paramInt);
    }

    /**
     * 返回两个时间是否为同一天
     */
    public static boolean sameDay(Date paramDate1, Date paramDate2) {
        // Compares year, month and day of month in the default time zone and ignores the time of
        // day.
        return (paramDate1.getYear() == paramDate2.getYear())
                && (paramDate1.getMonth() == paramDate2.getMonth())
                && (paramDate1.getDate() == paramDate2.getDate());
    }

    public static String expiresAt(String paramString) {
        // paramString is a lifetime in seconds, and blank means 1 second. The result is an
        // absolute epoch time in milliseconds as text, so 7200 gives now + 7,200,000. Input that
        // is not a number throws NumberFormatException.
        if (StringUtils.isBlank(paramString)) {
            paramString = "1";
        }
        long l = System.currentTimeMillis()
                + Long.parseLong(paramString) * 1000L;
        return l + "";
    }


    public static Date nowTruncated() {
        // Formatting to whole seconds and parsing back drops the milliseconds of the current time.
        String nowTime = DateUtils.format2(new Date(), "yyyy-MM-dd HH:mm:ss");
        return DateUtils.parse(nowTime,"yyyy-MM-dd HH:mm:ss");
    }

    public static Date startOfDay(Date date) {
        // Gives midnight of the given date's day.
        return parseDay(formatDay(date));
    }

    public static boolean sameMonth(Date date1, Date date2) {
        return (date1.getYear() == date2.getYear())
                && (date1.getMonth() == date2.getMonth());
    }

    public static Date firstOfMonth(Date date) {
        // The month is not zero-padded, so August gives year-8-01, which the yyyy-MM-dd parse
        // still accepts.
        String dayString = (date.getYear() + 1900) + "-"
                + (date.getMonth() + 1) + "-01";
        return parseDay(dayString);
    }

    public static int[] getTimeValue() {
        // Index 0 holds the hour of day (0-23) and index 1 the minute.
        int[] smh = new int[2];
        Calendar calendar = Calendar.getInstance();
        smh[0] = calendar.get(Calendar.HOUR_OF_DAY);
        smh[1] = calendar.get(Calendar.MINUTE);
        return smh;
    }

    public static String getTimeString() {
        Calendar calendar = Calendar.getInstance();
        // Neither part is padded, so 9:05 comes out as 9:5.
        return calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + calendar.get(Calendar.MINUTE);
    }

    public static Date firstOfQuarter(Date date) {
        String quarter = "01";
        // getMonth is zero-based. Months 0-2 map to 01, 3-5 to 04, 6-8 to 07 and 9-11 to 10, so
        // May (4) gives 04.
        int month = date.getMonth();
        if (month >= 3 && month < 6) {
            quarter = "04";
        } else if (month >= 6 && month < 9) {
            quarter = "07";
        } else if (month >= 9) {
            quarter = "10";
        }

        String dayString = (date.getYear() + 1900) + "-" + quarter + "-01";
        return parseDay(dayString);
    }

    public static Date firstOfYear(Date date) {
        String dayString = (date.getYear() + 1900) + "-01-01";
        return parseDay(dayString);
    }

    public static boolean isTokenValid() {
        // expires_in is read as an absolute epoch time in milliseconds. Integer division by 1000
        // truncates toward zero, so less than a second left counts as expired: 999 ms gives 0 and
        // false.
        if (StringUtils.isBlank(AppPreferences.getString("expires_in"))) {
            return false;
        }
        long time = (Long.parseLong(AppPreferences.getString("expires_in")) - System.currentTimeMillis()) / 1000;
        return time > 0;
    }

    public static long remainingSeconds() {
        if (StringUtils.isBlank(AppPreferences.getString("expires_in"))) {
            // Returns -1 when nothing is stored. Once the stored time has passed, the result is
            // negative as well.
            return -1;
        }
        return (Long.parseLong(AppPreferences.getString("expires_in")) - System.currentTimeMillis()) / 1000;
    }

    public static String timeOfDay(Date date) {
        // Takes the HH:mm:ss part that follows the space in the full timestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date).split(" ")[1];
    }

    public static int[] ymdParts(Date date) {
        // Yields the year, the one-based month and the day as numbers.
        String[] parts = formatDay(date).split("\\-");
        int[] intParts = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            intParts[i] = Integer.parseInt(parts[i]);
        }
        return intParts;
    }

    public static boolean isWithin36Months(Date date) {
        int[] beginParts = ymdParts(date);
        int[] currentParts = ymdParts(new Date());
        // Takes the month difference, then adds one when the current day of month has reached the
        // start day and subtracts one otherwise. Starting on the 20th with now on the 10th of the
        // same month three years later gives 36 - 1 = 35 and true; on the 20th it gives 37 and
        // false.
        int months = (currentParts[0] - beginParts[0]) * 12
                + currentParts[1] - beginParts[1];
        if (currentParts[2] >= beginParts[2]) {
            months += 1;
        } else {
            months -= 1;
        }
        return months < 36;
    }

    public static String weekdayName(Date date) {
        return WEEKDAY_NAMES[date.getDay()];
    }
}
