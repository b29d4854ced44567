/*
 * Date helpers for display: formatting and parsing with SimpleDateFormat, day-of-week lookups,
 * Chinese weekday labels and a relative "time ago" text for a millisecond timestamp.
 * getWeekdayLabel and getShortWeekday parse a yyyy-MM-dd string through parseDate and map the
 * Calendar.DAY_OF_WEEK index from getDayOfWeekIndex to a full or short label. getDayOfWeekIndexOf
 * and getShortWeekdayOf do their own parsing and work on a Calendar in the default time zone. Each
 * method creates its own formatter and Calendar, so no state is shared.
 */
package weather.app.core.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    public static String formatDateOrDefault(Date date, String dateFormat) {

        if (date == null) {
            return "";
        }

        if (dateFormat == null || "".equals(dateFormat.trim())) {
            // 如果格式为空，则设置一个默认值
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return sdf.format(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            return sdf.format(date);
        }

    }

    /**
     * Produces a sortable integer where later days compare greater; a null date formats to "" and
     * Integer.parseInt then throws NumberFormatException.
     */
    public static int getDateInt(Date date) {
        String yyyyMMdd = formatDateOrDefault(date, "yyyyMMdd");
        return Integer.parseInt(yyyyMMdd);
    }

    public static String formatDate(Date date, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static Date parseDate(String date, String pattern) {
        // A null pattern means a full timestamp with milliseconds; a ParseException gives null
        // instead of propagating.
        String finalPattern = (pattern == null) ? "yyyy-MM-dd HH:mm:ss.SSS" : pattern;
        DateFormat format = new SimpleDateFormat(finalPattern);
        Date parse = null;
        try {
            parse = format.parse(date);
        } catch (ParseException e) {
            return null;
        }
        return parse;
    }

    /**
     * 取得日期：星期几（Calendar.DAY_OF_WEEK，周日为1）
     */
    public static int getDayOfWeekIndex(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取相对时间描述：刚刚/几分钟前/几小时前/昨天/日期
     * param time 时间戳（毫秒）
     */

    public static String describeTimeAgo(Long time){
        String description = "";
        try {
            long currentTime = System.currentTimeMillis();
            // Math.abs below makes a future timestamp read the same as a past one the same
            // distance away.
            long elapsed = currentTime - time;
            elapsed = Math.abs(elapsed/1000);

            // Splits elapsed seconds into whole days, leftover hours and leftover minutes; e.g.
            // 9,000 s gives 0 days, 2 hours, 30 minutes, so the text is "2小时前".
            long day = elapsed / (24 * 3600);
            long hour = (elapsed - day * 24 * 3600) / 3600;
            long minute = (elapsed - day * 24 * 3600 - hour * 3600) / 60;

            if (day > 0){
                // Days are elapsed 24-hour spans, not calendar days: 30 hours ago shows "昨天" plus
                // the clock time, and 48 hours or more shows month-day.
                if (day > 1){
                    //两天及以上，显示日期
                    description = formatDate(new Date(time), "MM-dd");
                }else{
                    String date = formatDate(new Date(time), "HH:mm");
                    description = "昨天" + date;
                }
            }else{
                if (hour > 0){
                    description = hour + "小时前";
                }else{
                    // Anything under two minutes, including exactly one, shows "刚刚"; 150 s gives
                    // minute 2 and "2分钟前".
                    if (minute > 1){
                        description = minute + "分钟前";
                    }else {
                        description = "刚刚";
                    }
                }
            }
        } catch (Exception e) {
            // A null time throws on unboxing inside the try, so the initial "" is returned.
            e.printStackTrace();
        }
        return description;
    }


    public static int getDayOfWeekIndexOf(String date, int plusDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date parsedDate = null;
        try {
            // If parsing fails, c keeps the current time, so the offset counts from today.
            parsedDate = sdf.parse(date);
            c.setTime(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding to DAY_OF_MONTH rolls over month and year, and a negative plusDay moves back;
        // e.g. plusDay 3 from a Friday (6) returns 2, Monday.
        c.add(Calendar.DAY_OF_MONTH, plusDay);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    public static String getShortWeekdayOf(int year,int month,int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String week = null;
        try {

            // The text is built without zero padding, e.g. month 3 and day 5 end in "-3-5", which
            // the parser accepts; month is 1-based here because it is parsed as text, and the
            // default lenient parser rolls out-of-range values forward, so month 13 lands in
            // January of the next year.
            c.setTime(sdf.parse (year+"-"+month+"-"+day));
            int dayOfWeek = c.get (Calendar.DAY_OF_WEEK);

            if (dayOfWeek == Calendar.SUNDAY) {
                week = "周日";
            } else if (dayOfWeek == Calendar.MONDAY) {
                week = "周一";
            } else if (dayOfWeek == Calendar.TUESDAY) {
                week = "周二";
            } else if (dayOfWeek == Calendar.WEDNESDAY) {
                week = "周三";
            } else if (dayOfWeek == Calendar.THURSDAY) {
                week = "周四";
            } else if (dayOfWeek == Calendar.FRIDAY) {
                week = "周五";
            } else if (dayOfWeek == Calendar.SATURDAY) {
                week = "周六";
            }
            return week;

        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }

    public static String getWeekdayLabel(String date) {
        Date parsedDate = parseDate(date,"yyyy-MM-dd");
        // If the string does not parse, parseDate gives null and Calendar.setTime inside
        // getDayOfWeekIndex throws.
        int index = getDayOfWeekIndex(parsedDate);
        // A parsed date always yields an index from 1 to 7, so this null is replaced whenever
        // parsing succeeds.
        String week = null;
        if (index == 1) {
            week = "星期日";
        } else if (index == 2) {
            week = "星期一";
        } else if (index == 3) {
            week = "星期二";
        } else if (index == 4) {
            week = "星期三";
        } else if (index == 5) {
            week = "星期四";
        } else if (index == 6) {
            week = "星期五";
        } else if (index == 7) {
            week = "星期六";
        }
        return week;
    }

    public static String getShortWeekday(String date) {
        // Same parsing and 1-to-7 mapping as getWeekdayLabel, with the short labels.
        Date parsedDate = parseDate(date,"yyyy-MM-dd");
        int index = getDayOfWeekIndex(parsedDate);
        String week = null;
        if (index == 1) {
            week = "周日";
        } else if (index == 2) {
            week = "周一";
        } else if (index == 3) {
            week = "周二";
        } else if (index == 4) {
            week = "周三";
        } else if (index == 5) {
            week = "周四";
        } else if (index == 6) {
            week = "周五";
        } else if (index == 7) {
            week = "周六";
        }
        return week;
    }
}
