/*
 * Static helpers that format Date values with SimpleDateFormat patterns, parse strings back to
 * Date and count whole days between two dates. Each call builds a new SimpleDateFormat, so no
 * formatter state is shared between calls. reformatDateString chains parseDate, using a yyyy-MM-dd
 * pattern, into formatDateOrDefault, so a string that fails to parse comes back as "" instead of
 * throwing.
 */
package weather.app.core.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {

    public static String formatDateOrDefault(Date date, String dateFormat) {

        if (date == null) {
            return "";
        }

        // A null or whitespace-only pattern falls back to yyyyMMdd, giving eight digits: year,
        // then month, then day.
        if (dateFormat == null || "".equals(dateFormat.trim())) {
            // 如果格式为空，则设置一个默认值
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return sdf.format(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            return sdf.format(date);
        }
    }

    public static String formatDate(Date date, String pattern) {
        DateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static String dateToStr(Date date, String pattern) {
        return formatDate(date, pattern);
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

    public static int daysBetween(Date begin, Date end) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(begin);
        long time1 = cal.getTimeInMillis();
        cal.setTime(end);
        long time2 = cal.getTimeInMillis();
        // Integer division truncates toward zero, so a 47-hour span counts as 1 day, and a
        // negative span (end before begin) gives a negative count.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return Integer.parseInt(String.valueOf(between_days));
    }

    public static String reformatDateString(String originDateString, String dateFormat) {

        Date strToDate = parseDate(originDateString, "yyyy-MM-dd");
        return DateFormatUtil.formatDateOrDefault(strToDate, dateFormat);
    }
}
