/*
 * Formats counts with the Chinese units 万 (10^4) and 亿 (10^8). formatCountCn rounds with
 * DecimalFormat to one decimal, while formatCountShort builds the text with integer arithmetic.
 */
package com.tencent.videopioneer.ona.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * Zero gives "". Then 123456789 becomes "1.2亿", 56789 becomes "5.7万" and 9999 stays "9999";
     * negative counts fail both unit tests and print as plain digits.
     */
    public static String formatCountCn(long count) {
        if (count == 0) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("####0.0");

        if (count / 100000000 > 0) {//亿
            return df.format(((double)count) / 100000000) + "亿";

        } else if (count / 10000 > 0) {
            return df.format(((double)count) / 10000) + "万";

        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Zero gives null. Trace: 749872345 gives wan 74987 and yi 7; the first decimal is 4 and the
     * next digit is 9, which rounds the result up to "7.5亿". For 万 values no decimal is shown, so
     * 62512456 becomes "6251万".
     */
    public static String formatCountShort(long count) {

        if (count == 0) {
            return null;
        }

        //亿：74987 23456
        //万：6251 2456
        //千：51 1746  
        StringBuffer sb = new StringBuffer();
        long wan = count / 10000;
        if (wan > 0) {
            long decimal;
            long yi = wan / 10000;
            if (yi > 0) {
                // digit after the shown decimal, used for rounding
                long nextDigit = wan % 1000 / 100;
                decimal = wan % 10000;
                decimal = decimal / 1000;

                if (nextDigit > 4) {
                    decimal = decimal + 1;

                    // Carries into the next whole number: wan 19960 gives decimal 9 plus 1, which
                    // is 10, so the result is "2.0亿".
                    if (decimal > 9) {
                        yi = yi + 1;
                        decimal = 0;
                    }
                }

                sb.append(yi).append(".").append(decimal).append("亿");
            } else {
                // wan is below 10000 here, and both branches append wan itself, since in the else
                // branch wan is below 1000 and wan % 1000 equals wan.
                decimal = wan / 1000;
                String maxString = String.valueOf(wan);
                if (decimal > 0) {
                    sb.append(maxString);
                } else {

                    decimal = wan % 1000;
                    sb.append(decimal);
                }
                sb.append("万");
            }

        } else {
            long decimal;
            // count is below 10000 here, so the cast and modulo keep it unchanged: 1746 stays
            // "1746".
            int remainder = (int)count % 10000;
            decimal = remainder / 1000;
            String minString = String.valueOf(remainder);

            if (decimal > 0) {
                sb.append(minString);
            } else {
                decimal = remainder % 1000;
                sb.append(decimal);
            }
        }
        return sb.toString();
    }
}
