package com.cylalix.sc.itour.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    // /<summary>
    // /获取当前日期和时间
    // /</summary>
    // /<returns></returns>
    public static Date getDateTimeNow() {
        return new Date();
    }

    /**
     * 把Date转换为String
     *
     * @param datetime Date的对象
     * @param style    需要的类型 //"yyyyMMddHHmmss":1; //"HH:mm:ss":2; //"yyyy-MM-dd
     *                 HH:mm:ss:SSS":3; //"yyyy-MM-dd HH:mm:ss":4;
     * @return
     */
    public static String Datetime2String(Date datetime, int style) {
        String dateStr = "";
        if (datetime != null) {
            switch (style) {
                case 1: {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    dateStr = formatter.format(datetime);
                    break;
                }
                case 2: {
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    dateStr = formatter.format(datetime);
                    break;
                }
                case 3: {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss:SSS");
                    dateStr = formatter.format(datetime);
                    break;
                }
                case 4: {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    dateStr = formatter.format(datetime);
                    break;
                }

                default: {
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    dateStr = formatter.format(datetime);
                    break;
                }
            }
        }
        return dateStr;
    }

    /**
     * 把String转换为Date
     *
     * @param str   要转换的字符串
     * @param style 需要的类型; //"yyyyMMddHHmmss":1; //"yyyy-MM-dd HH:mm":2; //其他:"yyyy-MM-dd
     *              HH:mm:ss"
     * @return
     */
    public static Date ConverToDate(String str, int style) {
        // date starts as the current time, so an empty string or a ParseException both return
        // "now" rather than null. Only the empty string takes the shortcut; a null str goes on to
        // parse. Style 1 reads HH, the 24-hour field that Datetime2String style 1 writes.
        Date date = new Date();
        if ("".equals(str)) {
            date = new Date();
        } else {
            switch (style) {
                case 1: {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    try {
                        date = sdf.parse(str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 2: {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        date = sdf.parse(str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default: {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        date = sdf.parse(str);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return date;
    }

}
