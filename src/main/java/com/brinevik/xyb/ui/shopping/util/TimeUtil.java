/*
 * Static helpers that convert between date strings and epoch milliseconds, compare two date
 * strings and measure the time left until a date plus some days. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package com.brinevik.xyb.ui.shopping.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {


    //距离 nameTime（yyyy-MM-dd HH:mm:ss）加 number 天还剩的毫秒数
    public static long addDays(String nameTime, int number) {
        Long t = Long.valueOf(TimeUtil.date2TimeStamp(nameTime, "yyyy-MM-dd HH:mm:ss"));
        Long d = Long.valueOf(number);
        // d is a Long, so the day product is computed in long arithmetic. For number 2 this adds
        // 172,800,000 ms before the current time is subtracted, and a negative result means that
        // moment has passed.
        Long dD = t + d * 24 * 60 * 60 * 1000 - System.currentTimeMillis();
        return dD;
    }

    /**
     * 日期转时间戳
     *
     * @param date_str
     * @param format
     * @return
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            return String.valueOf(sdf.parse(date_str).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any parse failure the stack trace is printed and an empty string is returned instead
        // of a number.
        return "";
    }

    /**
     * 时间比较，返回值
     *
     * @param timeSmall（较小的时间）
     * @param timeBig（较大时间）
     */
    public static int getTimeCompareSize(String timeSmall, String timeBig) {
        // The pattern stops at minutes, and parse reads only the leading text, so two inputs that
        // differ only in seconds compare equal. The result is 1 when timeBig is earlier, 2 when
        // equal, 3 when later, and 0 if either string fails to parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int i = 0;
        try {
            Date dt1 = sdf.parse(timeSmall);
            Date dt2 = sdf.parse(timeBig);

            if (dt2.getTime() < dt1.getTime())  //小于
            {
                i = 1;
            } else if (dt2.getTime() == dt1.getTime())  //等于
            {
                i = 2;
            } else if (dt2.getTime() > dt1.getTime())  //大于
            {
                i = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 获取时间戳
     *
     * @return
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取指定格式日期
     *
     * @return
     */
    public static String timeStamp2Date(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // The timestamp is taken as seconds: appending "000" turns "5" into 5000 ms.
        return sdf.format(new Date(Long.valueOf(timestamp + "000")));
    }

}
