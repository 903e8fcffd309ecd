/*
 * Formatting helpers for durations, large counts, file sizes and debug names, plus checks for
 * empty strings and collections.
 */
package com.tencent.videopioneer.ona.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

public class TextFormatUtils {
	
	public static final HashMap cache = new HashMap();
	/**
	 * US symbols keep the decimal separator '.', which the ".0" check in formatCount depends on
	 * whatever the device locale is.
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

    /**
     * 判断字符串是否为空
     * */
	public static boolean isEmptyString(String str) {
	    return (str==null || str.length() <= 0);
	}
	
    /**
     * 判断列表是否为空
     * */
	public static boolean isEmptyCollection(Collection list) {
	    return (list==null || list.size() <=0);
	}
	
    /**
     * 将long值的秒转换成时:分:秒格式
     * */
	public static String formatDuration(long duration) {
	    // Zero gives "". Then 3725 seconds becomes "1:02:05" and 125 becomes "02:05"; hours are
	    // shown only when nonzero.
	    if (duration == 0) {
	        return "";
	    }
	    
	    StringBuffer sb = new StringBuffer();
	    Formatter formatter = null;
	    long s = duration % 60;
        long m = (duration / 60) % 60;
        long h = duration / 3600;
        
        if (h > 0) {
            formatter = newFormatter(sb);
            return formatter.format("%d:%02d:%02d", h, m, s).toString();
        } else {
            formatter = newFormatter(sb);
            return formatter.format("%02d:%02d", m, s).toString();
        }
    }
    
    public static Formatter newFormatter(StringBuffer sb) {
        return new Formatter(sb, Locale.getDefault());
    }
    
    /**
     * 获取简单类名+地址哈希的调试字符串
     * @param o object
     * @return simple classname + address hash
     */
    public static String toSimpleString(Object o) {
        // The identity hash is printed in decimal, unlike the hex form used by Object.toString.
        if (o == null)
            return null;
        
        return o.getClass().getSimpleName() + "@" + System.identityHashCode(o);
    }
    
    /**
     * A trailing ".0" is dropped, so 15000 becomes "1.5万" and 20000 becomes "2万". Rounding can
     * reach the next integer: 99999 becomes "10.0" and then "10万". Negative counts stay plain
     * digits.
     */
    public static String formatCount(long count) {
        String result;
        if((count >= 10000) && (count<100000000)){
            String temp = decimalFormat.format(count/10000.0d);//保留一位小数
            if(temp.contains(".0")){
                result = temp.substring(0, temp.length()-2);
             }else{
                 result = temp;
            }
            result += "万";
        }else if(count>=100000000){
            String temp = decimalFormat.format(count/100000000d);
            if(temp.contains(".0")){
               result = temp.substring(0,temp.length()-2);
            }else{
                result = temp;
            }
            result += "亿";
        }else{
            result = "" + count;
        }
        
        return result;
    }
    
    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        // Needs strictly more than 1 MB for the M unit and 1 KB for KB, each rounded to one
        // decimal. So 1572864 becomes "1.5M", 1048576 becomes "1024.0KB" and 1024 stays "1024B".
        float temp = size * 1.0f / 1024 / 1024;
        String result = "";
        if (temp > 1.0f) {
            result = (Math.round(temp * 10) * 1.0f / 10) + "M";
        }else{
            temp = size * 1.0f / 1024;
            if (temp > 1.0f) {
                result = (Math.round(temp * 10) * 1.0f / 10) + "KB";
            } else {
                result = size + "B";
            }
        }
        return result;
    }
}
