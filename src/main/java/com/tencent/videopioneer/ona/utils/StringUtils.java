/*
 * String checks and a play-count formatter that uses 万 and 亿 and truncates to one decimal instead
 * of rounding.
 */
package com.tencent.videopioneer.ona.utils;

import java.text.DecimalFormat;

public class StringUtils {

    protected static DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    /**
     * Also true for "null" in any letter case, such as "Null".
     */
    public static boolean isNullOrNullString(String src) {
        return src == null || "".equals(src) || "NULL".equals(src.toUpperCase());
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * 播放数
     */
    public static String formatPlayCount(long count) {
        // Zero gives "0". Then 123456789 becomes "1.2亿", 56789 becomes "5.6万" (truncated, not
        // rounded) and 50123 becomes "5万", since a zero decimal is left out; counts below 10000
        // print in full.
        if (count == 0) {
            return "0";
        }

        StringBuffer sb = new StringBuffer();

        long wan = count / 10000;
        if(wan > 0){
            long yi = wan / 10000;
            if (yi > 0) {
                wan = wan % 10000;
                sb.append(yi);
                yi = wan / 1000;
                if (yi > 0) {
                    sb.append(".").append(yi);
                }
                sb.append("亿");
            } else {
                sb.append(count / 10000);
                wan = count % 10000;
                wan = wan / 1000;
                if(wan > 0){
                    sb.append(".").append(wan);
                }
                sb.append("万");
            }
           
        } else {
            sb.append(count);
        }
        return sb.toString();
    }

    /**
     * True for anything Double.parseDouble accepts, including "1e3", " 12 " and "NaN"; a null
     * input throws inside the try and gives false.
     */
    public static boolean isNumeric(String str) {
        boolean isNumeric = false;
        try {
            Double.parseDouble(str);
            isNumeric = true;
        } catch (Exception e) {
        }
        return isNumeric;
    }
}
