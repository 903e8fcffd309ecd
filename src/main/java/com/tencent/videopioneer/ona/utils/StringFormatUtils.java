/*
 * Static helpers that turn timestamps, counts and durations into Chinese display strings. Each
 * call builds its own Calendar or SimpleDateFormat in the default time zone and locale, so calls
 * share no state. hsmToTime parses clock text into seconds and hands them to secToTime. The nested
 * Conver class converts dates to and from the "MM/dd HH:mm" pattern.
 */
package com.tencent.videopioneer.ona.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringFormatUtils {

    /**
     * 格式化时间为描述
     * @param activeTime 时间戳（秒）
     * @return 可读时间
     */
    public static String changeTimeToDesc(long activeTime) {
        String time_desc;
        // Now is cut to whole seconds so that timeDiff is in the same unit as the second-based
        // activeTime.
        long now_time = System.currentTimeMillis()/1000;
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now_time*1000);
        Calendar activeCalendar = Calendar.getInstance();
        Date activeDate = new Date(activeTime*1000);
        activeCalendar.setTimeInMillis(activeTime * 1000);
        // This is a day-of-year difference, so it only holds within one year; the year check below
        // runs first for that reason. For example, active on Dec 31 and now Jan 1 gives year = 1,
        // which takes the full-date branch.
        int applicationDay = nowCalendar.get(Calendar.DAY_OF_YEAR) - activeCalendar.get(Calendar.DAY_OF_YEAR);
        int year = nowCalendar.get(Calendar.YEAR) - activeCalendar.get(Calendar.YEAR);
        long timeDiff = now_time - activeTime;

        if (year > 0) {
            time_desc = new SimpleDateFormat("yyyy年M月d日").format(activeDate);
        } else {
            // A future activeTime gives a negative timeDiff, which also lands here as "just now".
            if (timeDiff < 60) {
                time_desc = "刚刚";
            } else if (timeDiff < 3600) {
                time_desc = timeDiff / 60 + "分钟前";
            } else if (timeDiff < 86400) {
                // Under 24 hours but on an earlier calendar day. For example, active yesterday
                // 23:00 and now 14:00 gives timeDiff 54000 and applicationDay 1, so "昨天"; at 08:00
                // it gives 32400, so "9小时前".
                if (timeDiff >= 43200 &&
                        applicationDay > 0) {
                    time_desc = "昨天";
                } else {
                    time_desc = timeDiff / 3600 + "小时前";
                }
            } else {
                // Past 24 hours the calendar-day gap decides: 1 and 2 get words, 3 to 7 get "N天前",
                // and 8 or more fall back to "M月d日".
                if (applicationDay == 1) {
                    time_desc = "昨天";
                } else if (applicationDay == 2) {
                    time_desc = "前天";
                } else if (applicationDay >= 3 && applicationDay < 8) {
                    time_desc = applicationDay + "天前";
                } else {
                    time_desc = new SimpleDateFormat("M月d日").format(activeDate);
                }
            }
        }
        return time_desc;
    }


    /**
     * 格式化播放数
     * 
     * @param viewCount
     */
    public static String formatViewCount(long viewCount) {
        String result = "";
        // Zero gives "0" here, while formatVideoView returns null for zero.
        if (viewCount == 0) {
          result = "0";
        } else {
          StringBuffer formatStr = new StringBuffer();
          // Example: 123456 gives "12", then ".3" from the thousands digit, then "万", so "12.3万";
          // 120000 has a zero thousands digit and gives "12万"; 9999 is printed as is.
          if (viewCount / 10000 > 0) {
            if (viewCount / 10000 / 10000 > 0) {
              // Example: 1,234,567,890 gives wanyi 123456, 1 亿 and a remainder of 3456, whose
              // leading digit 3 gives "1.3亿"; the decimal is cut off, not rounded.
              long wanyi = viewCount / 10000;
              long zhengyi_wan = wanyi / 10000;
              long zhengyi_wan_yu = wanyi % 10000;
              formatStr.append(zhengyi_wan);
              long topwan = zhengyi_wan_yu / 1000;
              if (topwan > 0) {
                formatStr.append(".").append(topwan);
              }
              formatStr.append("亿");
            } else {
              long wan = viewCount / 10000;
              formatStr.append(wan);
              long topqian = viewCount % 10000 / 1000;
              if (topqian > 0) {
                formatStr.append(".").append(topqian);
              }
              formatStr.append("万");
            }
          } else {
            formatStr.append(viewCount);
          }
          result = formatStr.toString();
        }
        return result;
    }

    /**
     * 播放数格式化，0 时返回 null
     * 
     * @param viewCount
     */
    public static String formatVideoView(long viewCount) {
        String result = null;
        // Zero gives null, not "0".
        if (viewCount == 0) {
          result = null;
        } else {
          StringBuffer formatStr = new StringBuffer();
          if (viewCount / 10000 > 0) {
            if (viewCount / 10000 / 10000 > 0) {
              // One decimal is always printed, even ".0". The digit below it (wanyi % 1000 / 100)
              // rounds it up when above 4, and a carry past 9 moves into the 亿 count. Example:
              // 1,250,000,000 gives wanyi 125000, digit 5, rounding digit 0, so "1.5亿".
              long wanyi = viewCount / 10000;
              long zhengyi_wan = wanyi / 10000;
              long zhengyi_wan_yu = wanyi % 1000;
              long topwan = zhengyi_wan_yu / 100;
              long zhengyi_wan_ger = wanyi % 10000 / 1000;
              if (topwan > 4) {
                zhengyi_wan_ger += 1;
                if (zhengyi_wan_ger > 9) {
                  zhengyi_wan_ger = 0;
                  zhengyi_wan += 1;
                }
              }
              formatStr.append(zhengyi_wan).append(".")
                  .append(zhengyi_wan_ger).append("亿");
            } else {
              // Both branches print the whole count of 万 with no decimal. For example, 12,345,678
              // gives "1234万" and 56,789 gives "5万".
              long qian = viewCount / 10000 / 1000;
              String qian_s = String.valueOf(viewCount / 10000);
              if (qian > 0) {
                formatStr.append(qian_s);
              } else {
                long wan2 = viewCount / 10000;
                formatStr.append(wan2 % 1000);
              }
              formatStr.append("万");
            }
          } else {
            // Below 10000, yu equals viewCount and both branches print it unchanged, so 987 gives
            // "987".
            long yu = (int) viewCount % 10000;
            long qian2 = yu / 1000;
            String f2 = String.valueOf(yu);
            if (qian2 > 0) {
              formatStr.append(f2);
            } else {
              formatStr.append(yu % 1000);
            }
          }
          result = formatStr.toString();
        }
        return result;
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间转为格式化时间，解析失败返回 null
     * 
     * @param timeStamp
     * @return M月d日 HH:mm
     */
    public static String formatGamesDateTime(String timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = null;
        try {
          // A ParseException is swallowed and the method returns null.
          Date dt = format.parse(timeStamp);
          SimpleDateFormat format1 = new SimpleDateFormat("M月d日 HH:mm");
          result = format1.format(dt);
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * 13位数字时间戳转为格式化时间
     * 
     * @param sysTime
     * @return M月d日 HH:mm
     */
    public static String long2DateMdHMTime(long sysTime) {
        String result = null;
        // sysTime is in milliseconds; zero or negative gives null.
        if (sysTime <= 0) {
          result = null;
        } else {
          SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm");
          Date dt = new Date(sysTime);
          result = format.format(dt);
        }
        return result;
    }

    /**
     * 13位数字时间戳转为格式化时间
     * 
     * @param sysTime
     * @return MM月dd日 HH:mm
     */
    public static String long2DateTime(long sysTime) {
        String result = null;
        if (sysTime <= 0) {
          result = null;
        } else {
          // Month and day are zero-padded here, so "03月05日 08:30", whereas long2DateMdHMTime gives
          // "3月5日 08:30".
          SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
          Date dt = new Date(sysTime);
          result = format.format(dt);
        }
        return result;
    }

    /**
     * 13位数字时间戳转为格式化时间
     * 
     * @param sysTime
     * @return HH:mm
     */
    public static String long2DateHMTime(long sysTime) {
        String result = null;
        if (sysTime <= 0) {
          result = null;
        } else {
          // HH is the 24-hour clock, so 2 pm prints as "14:00".
          SimpleDateFormat format = new SimpleDateFormat("HH:mm");
          Date dt = new Date(sysTime);
          result = format.format(dt);
        }
        return result;
    }

    /**
     * @desc: 秒数转为 HH:mm:ss
     */
    public static String formatDateTime(long times) {
        String result = "";
        if (times <= 0) {
          // Zero or negative seconds print as "00:00:00".
          result = "00:00:00";
        } else {
          String shi, fen, miao;
          shi = "";
          fen = "";
          miao = "";
          // 时
          long hour = times / (60 * 60);
          if (hour < 10) {
            shi = shi + "0" + String.valueOf(hour);
          } else {
            shi = shi + String.valueOf(hour);
          }
          result = shi;
          // 分
          long min = (times - hour * 60 * 60) / 60;
          if (min < 10) {
            fen = fen + ":0" + String.valueOf(min);
          } else {
            fen = fen + ":" + String.valueOf(min);
          }
          result += fen;
          // 秒
          long second = times - hour * 60 * 60 - min * 60;
          if (second < 10) {
            miao = miao + ":0" + String.valueOf(second);
          } else {
            miao = miao + ":" + String.valueOf(second);
          }
          result += miao;
        }
        return result;
    }

    /**
     * The pattern has no year, so ConverToDate yields a date in SimpleDateFormat's default year,
     * 1970, and converToString drops the year.
     */
    public static class Conver {
        /**
         * 日期转字符串
         */
        public static String converToString(Date date) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
            return sdf.format(date);
        }

        /**
         * 字符串转日期 Conver.ConverToDate("01/20 19:00");
         * 
         * @throws Exception
         */
        public static Date ConverToDate(String strDate) throws Exception {
            // A ParseException propagates to the caller.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
            return sdf.parse(strDate);
        }

    }

    /**
     * 下次到来时间的小时描述，失败时返回“一会儿”
     * @param time
     */
    public static String getPersonalizedNextComeTime(long time) {
        // time is in milliseconds; getHours gives the local hour from 0 to 23, so the result reads
        // like "14点".
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        try {
            Date date = c.getTime();
            if (date != null) {
                return date.getHours() + "点";
            }
        } catch (Exception e) {
        }
        return "一会儿";
    }

    /**
     * @description : 秒转小时，分，秒
     */
    public static String secToTime(long time) {
        String timeStr = "已观看";

        int hour = 0;
        int minute = 0;
        int second = 0;
        // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so "已观看1小时2分5秒"; 59 gives "已观看59秒"
        // and 60 gives "已观看1分0秒".
        if (time <= 0)
          return timeStr + "0秒";
        else if (time < 60) {
          timeStr = timeStr + time + "秒";
        } else {
          minute = (int) (time / 60);
          if (minute < 60) {
            second = (int) (time % 60);
            timeStr = timeStr + minute + "分" + second + "秒";
          } else {
            hour = minute / 60;
            minute = minute % 60;
            second = (int) (time - hour * 3600 - minute * 60);
            timeStr = timeStr + hour + "小时" + minute + "分" + second + "秒";
          }
        }
        return timeStr;
    }

    public static String hsmToTime(String time) {
        // Text of five characters or fewer is read as mm:ss, longer text as HH:mm:ss. For example,
        // "01:30" gives 90 seconds and then "已观看1分30秒". On a ParseException the input string is
        // returned unchanged.
        boolean isMS = time.length() <= 5;
        SimpleDateFormat formatter = null;
        if (!isMS) {
          formatter = new SimpleDateFormat("HH:mm:ss");
        } else {
          formatter = new SimpleDateFormat("mm:ss");
        }
        try {
          Date tmpTime = formatter.parse(time);
          Calendar calendar = Calendar.getInstance();
          // The fields are read back in the same default time zone the formatter parsed in, so the
          // clock values come back as written.
          calendar.setTime(tmpTime);
          int sec;
          if (!isMS) {
            sec = calendar.get(Calendar.SECOND)
                + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.HOUR_OF_DAY)
                * 60 * 60;
          } else {
            sec = calendar.get(Calendar.SECOND) + calendar.get(Calendar.MINUTE)
                * 60;
          }
          time = secToTime(sec);
        } catch (ParseException e) {
          e.printStackTrace();
        }

        return time;
    }
}
