/*
 * Turns timestamps, view counts and durations into Chinese display strings, and checks whether
 * text parses as a number. The nested Conver converts between Date and the "MM/dd HH:mm" form.
 * Every method builds its own SimpleDateFormat or DecimalFormat, so no formatter is shared between
 * calls. Most methods take milliseconds, but changeTimeToDesc and formatDateTime work in seconds.
 */
package com.tencent.qqlive.ona.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringFormatUtils{
	/**
	 * 根据时间返回文本
	 * @param time
	 * @return
	 */
	public static String changeTimeToDesc(long time) {
		// Both now and time are in seconds here; now is truncated to whole seconds before the
		// calendars are set.
		long now = System.currentTimeMillis() / 1000;
		Calendar calendarNow = Calendar.getInstance();
		calendarNow.setTimeInMillis(now * 1000);
		Calendar calendarTime = Calendar.getInstance();
		Date dateTime = new Date(time * 1000);
		calendarTime.setTimeInMillis(time * 1000);
		// The branches below are tested in order. An earlier calendar year gives the full date.
		// Under 60 seconds gives "刚刚". Under an hour gives whole minutes, so 150 seconds gives
		// "2分钟前".
		int daysLag = calendarNow.get(Calendar.DAY_OF_YEAR) - calendarTime.get(Calendar.DAY_OF_YEAR);
		int yearsLag = calendarNow.get(Calendar.YEAR) - calendarTime.get(Calendar.YEAR); //不同年直接显示
		long timesLag = now - time;//秒为单位
		
		String res;
		if (yearsLag > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
			res = sdf.format(dateTime);
		} else if (timesLag < 60) {
			//1分钟内显示刚刚
			res = "刚刚";
		} else if (timesLag < 60 * 60) {
			//1小时内显示 XX分钟前
			res = timesLag / 60 + "分钟前";
		} else if (timesLag < 60 * 60 * 24) {
			//1天内显示昨天、X小时前
			if (timesLag >= 60 * 60 * 12 && daysLag > 0) {
				res = "昨天";
			} else {
				res = timesLag / (60 * 60) + "小时前";
			}
		} else if (daysLag == 1) {
			res = "昨天";
		} else if (daysLag == 2) {
			res = "前天";
		} else if (daysLag >= 3 && daysLag < 8) {
			//X天前
			res =  daysLag + "天前";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
			res = sdf.format(dateTime);
		}
		
		return res;
	}
	public static String formatVideoView(long view) {
		// A count of zero shows nothing instead of "0".
		if (view == 0) {
			return "";
		}
		String str = "";
		DecimalFormat decimalFormat = new DecimalFormat("####0.0");
		// Uses integer division to pick the unit, then one decimal place. For example, 123456
		// gives "12.3万", 250000000 gives "2.5亿" and 9999 stays "9999".
		if (view / 100000000 > 0) {
			str = decimalFormat.format((double)view / 100000000) + "亿";
		} else if (view / 10000 > 0) {
			str = decimalFormat.format((double)view / 10000) + "万";
		} else {
			str = String.valueOf(view);
		}
		return str;
	}
	
	/**
	 * 添加逗号分隔：
	 * eg:1,234
	 * @param num
	 * @return
	 */
	public static String formatNumGroup(long num) {
		// Uses the default locale's format with groups of three digits, so 1234567 becomes
		// "1,234,567" where the separator is a comma.
		DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
		decimalFormat.setGroupingSize(3);
		return decimalFormat.format(num);
	}
	
	public static String formatGamesDateTime(String dateStr) {
		String str = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt;
		try {
			// Reads "yyyy-MM-dd HH:mm:ss" text and rewrites it as "M月d日 HH:mm"; unparsable text
			// returns null rather than "".
			dt = sdf.parse(dateStr);
			sdf = new SimpleDateFormat("M" + "月" + "d" + "日 " + "HH:mm");
			str = sdf.format(dt);
		} catch (ParseException e) {
			str = null;
		}
		return str;
	}
	
	public static String long2DateMdHMTime(long time) {
		String str = "";
		// Non-positive milliseconds return null instead of a string.
		if (time <= 0) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("M" + "月" + "d" + "日 " + "HH:mm");
		Date dt = new Date(time);
		str = sdf.format(dt);
		return str;
	}
	
	public static String long2DateMdHMTime2(long time) {
		String str = "";
		if (time <= 0) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dt = new Date(time);
		str = sdf.format(dt);
		return str;
	}	
	
	public static String long2DateTime(long time) {
		String str = "";
		if (time <= 0) {
			return null;
		}
		// Same as long2DateMdHMTime, but pads month and day to two digits.
		SimpleDateFormat sdf = new SimpleDateFormat("MM" + "月" + "dd" + "日 " + "HH:mm");
		Date dt = new Date(time);
		str = sdf.format(dt);
		return str;
	}
	
	public static String long2DateHMTime(long time) {
		String str = "";
		if (time <= 0) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date dt = new Date(time);
		str = sdf.format(dt);
		return str;
	}
	
	/**
	 * @param times
	 * @return “00:00:00”格式
	 */
	public static String formatDateTime(long times) {
		String time = "";
		// Takes seconds. For example, 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and second
		// 5, which is "01:02:05". Hours are not capped, so 100 hours prints "100:..".
		if(times <= 0) {
			time = "00:00:00";
			return time;
		}
		
		long hour = times / 3600;
		if (hour < 10) {
			time += "0" + String.valueOf(hour);
		} else {
			time += String.valueOf(hour);
		}
		long min = (times - hour * 60 * 60) / 60;
		if (min < 10) {
			time += ":0" + String.valueOf(min);
		} else {
			time += ":" + String.valueOf(min);
		}
		long second = times - (hour * 60 * 60) - 60 * min;
		if (second < 10) {
			time += ":0" + String.valueOf(second);
		} else {
			time += ":" + String.valueOf(second);
		}
		return time;
	}

	public static String getPersonalizedNextComeTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		Date date;
		try{
		date =cal.getTime();
		// Gives the hour of day of a millisecond timestamp followed by "点", falling back to "一会儿"
		// on any exception.
		return date!=null?date.getHours()+"点":"一会儿";
		}catch(Exception e){
			return "一会儿";
		}
	
	}
	
		
	public static boolean isNumeric(String str){
		boolean b = false;
		try {
			// Double.parseDouble also accepts forms like " 1e3" and "NaN"; null input throws, is
			// caught and yields false.
			Double.parseDouble(str);
			b = true;
		} catch (Exception e2) {
			b = false;
		}
		return b;
	}
	
	/**
	 * 时间转换类
	 */
	public static class Conver {
		/**
		 * 将日期类型转换为字符串
		 * 
		 * @param date
		 * @return 返回字符串类型
		 */
		public static String converToString(java.util.Date date) {
			// The pattern has no year, so a Date converted to text and back through ConverToDate
			// does not keep its year.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
			return sdf.format(date);
		}

		/**
		 * 将日期字符串转为日期类型
		 * 
		 * @param strDate
		 * @return 返回Java.Util.Date类型
		 * @throws Exception
		 */
		public static java.util.Date ConverToDate(String strDate)
				throws Exception {
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
			return sdf.parse(strDate);
		}
	}	
}
