/*
 * Provides date helpers built on Calendar, SimpleDateFormat and the CommonTools time functions.
 * They cover current date strings, day offsets from now or from a given date, lists of upcoming
 * days, days left until a deadline and weekday labels. Most methods are static and create their
 * own formatter on each call; the instance methods are reached through getInstance. Day offsets
 * use either milliseconds, at 86400000 per day, or Calendar.add, which handles month and year
 * changes.
 */
package com.almero.manage.utils;

import com.easyder.wrapper.utils.CommonTools;
import com.easyder.wrapper.utils.LogUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeManger {
    private static TimeManger timeManger;

    public static TimeManger getInstance() {
        if (timeManger == null) {
            timeManger = new TimeManger();
        }
        return timeManger;
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间，yyyy/MM/dd
     */
    public String getNowTime() {
        // Formats using the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }


    public String getNowCustomTime(String pattern) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public int getDayOfMonth() {
        SimpleDateFormat format = new SimpleDateFormat("dd");
        Calendar calendar = Calendar.getInstance();
        // Moves to the last day of the current month, so the result is the month's length, for
        // example 28 or 29 in February.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return Integer.valueOf(format.format(calendar.getTime()));
    }

    /**
     * 获取最近七天的时间
     */
    public List<String> getAfterSevenDate() {
        List<String> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Setting the zone recomputes the calendar fields, so the day and month read below are
        // those in UTC+8.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int dayOfMonth = calendar.getActualMaximum(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < 7; i++) {
            int day = calendar.get(Calendar.DATE) + i;
            // Produces unpadded M/d labels for today and the next six days. A day past the month's
            // length wraps into the next month: in a 31-day month, starting on day 29 gives 29,
            // 30, 31, then 1 to 4 under month + 1, and month % 12 + 1 turns 12 into 1.
            String date = String.format("%1$d%2$s%3$s", day > dayOfMonth ? month % 12 + 1 : month, "/", day > dayOfMonth ? day - dayOfMonth : calendar.get(Calendar.DATE) + i);
            dateList.add(date);
        }
        return dateList;
    }

    public List<String> getAfterSevenYMD() {
        List<String> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Returns eight entries: today followed by the next seven days, each step made with
        // Calendar.add so month and year changes are handled.
        dateList.add(format.format(calendar.getTime()));
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DATE, 1);
            dateList.add(format.format(calendar.getTime()));
        }
        return dateList;
    }

    public static String getAfterDay(String time, int afterDay) {
        // The date is anchored at 06:00 before whole days are added in milliseconds, so a day that
        // runs a few hours long or short still lands on the intended calendar date; 24L keeps the
        // product in long arithmetic.
        long longTime = CommonTools.getLongTime("yyyy-MM-dd HH:mm:ss", String.format("%1$s %2$s", time, "06:00:00"));
        long sevenDate = longTime + (afterDay * 24L * 60 * 60 * 1000);
        return CommonTools.getFormatTime(sevenDate, "yyyy-MM-dd");
    }

    public static String getBeforeDay(String time, int beforeDay) {
        long longTime = CommonTools.getLongTime("yyyy-MM-dd HH:mm:ss", String.format("%1$s %2$s", time, "06:00:00"));
        // Mirrors getAfterDay, subtracting beforeDay days from 06:00 on the given date.
        long sevenDate = longTime - (beforeDay * 24L * 60 * 60 * 1000);
        return CommonTools.getFormatTime(sevenDate, "yyyy-MM-dd");

    }


    /**
     * 获取当前日期到截止日期的天数
     */
    public long getToDayToEndDate(String endTime) {
        long longValue = 0;
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date endData = myFmt.parse(endTime);
            long dayTime = endData.getTime() - System.currentTimeMillis();
            // The end date is taken at midnight. Integer division truncates toward zero and 1 is
            // added, so at 18:00 a deadline of today or tomorrow both give 1, while a deadline of
            // yesterday gives 0. Negative results are clamped to 0, and unparseable input also
            // returns 0.
            long leftDay = dayTime / (1000 * 60 * 60 * 24) + 1;
            longValue = leftDay > 0 ? leftDay : 0;
        } catch (Exception e) {
            longValue = 0;
        }
        return longValue;
    }


    public boolean isTimeOut(String dayTime) {
        // Combines the CommonTools yyyy:MM:dd string with dayTime, which must be in HH:mm form,
        // and reports whether that moment is already before now.
        String nowTime = String.format("%1$s %2$s", CommonTools.getFormatTime("yyyy:MM:dd"), dayTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm");
        Date date2 = null;
        Date date = null;
        try {
            date2 = format.parse(nowTime);
            date = new Date();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2.before(date);
    }

    /**
     * 获取今天
     *
     * @return yyyy-MM-dd
     */
    public static String getToday() {
        return CommonTools.getFormatTime("yyyy-MM-dd");
    }

    /**
     * 获取明天
     */
    public static String getTomorrow() {
        // Tomorrow is now plus exactly 86400000 ms; getNextTomorrow and getBigNextTomorrow add two
        // and three such days.
        return CommonTools.getFormatTime(System.currentTimeMillis() + 86400000L);
    }

    /**
     * 获取后天
     */
    public static String getNextTomorrow() {
        return CommonTools.getFormatTime(System.currentTimeMillis() + 86400000L * 2);
    }

    /**
     * 获取大后天
     */
    public static String getBigNextTomorrow() {
        return CommonTools.getFormatTime(System.currentTimeMillis() + 86400000L * 3);
    }

    /**
     * 获取本星期周日的日期
     *
     * @param pattern 时间格式
     * @return String
     */
    public static String getSundayOfThisWeek(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Sunday lands on the
        // Sunday that ends the current week: six days ahead on a Monday, today on a Sunday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return format.format(calendar.getTime());
    }

    /**
     * 获取本星期周日的日期
     *
     * @return String yyyy-MM-dd
     */
    public static String getSundayOfThisWeek() {
        return getSundayOfThisWeek("yyyy-MM-dd");
    }

    public static String getHeaderDate(int flag) {
        long time = CommonTools.getCurrentTime();
        // flag is a day offset and is negative for past days; multiplying by a long avoids int
        // overflow.
        time = time + flag * 86400000L;
        return CommonTools.getFormatTime(time, "MM/dd");
    }

    public static String getDate(int flag) {
        long time = CommonTools.getCurrentTime();
        time = time + flag * 86400000L;
        return CommonTools.getFormatTime(time, "yyyy-MM-dd");
    }

    public static String getDate1(int flag) {
        // 8.64E07 equals 86400000, the same day length used in the other methods; each step is
        // logged before the result is formatted.
        long longValue = (long) DoubleUtil.mul(8.64E07, flag);
        long time1 = CommonTools.getCurrentTime();
        long time = time1 + longValue;
        LogUtils.i("flag==>" + flag);
        LogUtils.i("currentTime==>" + CommonTools.getCurrentTime());
        LogUtils.i("add==>" + longValue);
        LogUtils.i("计算后时间戳==>" + time);
        LogUtils.i("计算后date==>" + CommonTools.getFormatTime(time, "yyyy/MM/dd"));
        return CommonTools.getFormatTime(time, "yyyy/MM/dd");
    }

    public static String getWeek(String date) {//根据传入的日期获取星期
        Date date2 = strToDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date2);
        // EEEE gives the full weekday name in the default locale; strToDate returns null when the
        // string does not begin with a yyyy-MM-dd date.
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        String dayOfTheWeek = format.format(cal.getTime());
        return dayOfTheWeek;
    }

    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload signals failure by returning null instead of throwing, and it
        // ignores any text after the parsed date.
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // directly.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }


    public static String getWeek(int flag) {
        long time = CommonTools.getCurrentTime();
        time = time + flag * 86400000L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Formatting and re-parsing keeps the shifted instant to the second; if parsing fails, the
        // label falls back to today.
        String date = simpleDateFormat.format(time);
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = new Date();
        }
        String week = getWeekOfDate(date1);
        return week;
    }

    public static String getWeekOfStr(String pattern, String date) {
        // Parses date with the given pattern through CommonTools, then formats and re-parses it
        // with the same pattern before taking the weekday label; a parse failure falls back to
        // today.
        long time = CommonTools.getLongTime(pattern, date);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String date1 = sdf.format(time);
        Date date2 = null;
        try {
            date2 = sdf.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            date2 = new Date();
        }
        return getWeekOfDate(date2);
    }

    public static String getSevenStr(String str, boolean isNext) {
        // Takes the given date at 06:00, shifts it a week forward when isNext is true or a week
        // back otherwise, and returns it as yyyy-MM-dd.
        long longTime = CommonTools.getLongTime("yyyy-MM-dd HH:mm:ss", String.format("%1$s %2$s", str, "06:00:00"));
        Date date = getSevenDate(new Date(longTime), isNext);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static Date getSevenDate(Date date, boolean isNext) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.add carries the seven-day shift across month and year boundaries.
        if (isNext) {
            calendar.add(Calendar.DATE, 7);
        } else {
            calendar.add(Calendar.DATE, -7);
        }
        return calendar.getTime();
    }


}
