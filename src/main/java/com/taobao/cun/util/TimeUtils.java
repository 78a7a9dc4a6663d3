/*
 * Time helpers built on the system clock and the default Calendar. They split a millisecond
 * duration into hours, minutes and seconds, and they format timestamps or date strings with one
 * pattern for today and another for other days. Each call builds its own Calendar and
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.taobao.cun.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	/**
	 * current time in milliseconds
	 */
	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * split duration into {hour, minute, second}
	 * 
	 * @param duration
	 *            in millisecond
	 * @return a array with value in hour, minute and second
	 */
	public static int[] splitDuration(long duration) {
		if (duration <= 0)
			return new int[] { 0, 0, 0 };
		// Worked example: 3725000 ms is 3725 s, which gives 62 minutes and 5 seconds, then 1 hour
		// and 2 minutes, so the result is {1, 2, 5}.
		long diffInSeconds = duration / 1000;
		int minutes = (int) (diffInSeconds / 60);
		int seconds = (int) (diffInSeconds - (minutes * 60));

		int hours = (minutes / 60);
		minutes = minutes - hours * 60;
		// The cap applies from 100 hours, that is 360000000 ms, onward.
		if (hours > 99) {
			// 99:99:99 for anything longer than 99 hours
			hours = 99;
			minutes = 99;
			seconds = 99;
		}
		return new int[] { hours, minutes, seconds };
	}

	/**
	 * format a timestamp, using a different pattern when it falls on the
	 * current date
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatTimestamp(Long itemTimeStamp) {
		String displayTime = "";
		// A null, zero or negative timestamp yields empty text.
		if (itemTimeStamp != null && itemTimeStamp > 0) {
			// Today's year, month and day are read before setTimeInMillis reuses the same
			// Calendar; reading them afterwards would compare the timestamp with itself.
			Calendar c = Calendar.getInstance();
			int y1 = c.get(Calendar.YEAR);
			int m1 = c.get(Calendar.MONTH);
			int d1 = c.get(Calendar.DATE);
			c.setTimeInMillis(itemTimeStamp);
			int y2 = c.get(Calendar.YEAR);
			int m2 = c.get(Calendar.MONTH);
			int d2 = c.get(Calendar.DATE);

			Date date = new Date(itemTimeStamp);
			final SimpleDateFormat sdf;
			if (y1 == y2 && m1 == m2 && d1 == d2) {
				sdf = new SimpleDateFormat("");
			} else {
				sdf = new SimpleDateFormat("");
			}
			displayTime = sdf.format(date);
		}
		return displayTime;
	}

	public static String currentDateTimeString() {
		long timestamp = TimeUtils.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(timestamp));
	}
	public static String reformatDate(String rawStr, String fromPattern) {
		if (StringUtils.isNotEmpty(rawStr)) {
			SimpleDateFormat sdf = new SimpleDateFormat(fromPattern);
			Date d1 = null;
			try {
				// If parsing fails, the error is logged and rawStr is returned unchanged, as it is
				// for empty input.
				d1 = sdf.parse(rawStr);
				String formatedStr = null;
				if (isToday(d1)) {
					formatedStr = new SimpleDateFormat("").format(d1);
				} else {
					// Dates other than today come out as year-month-day.
					formatedStr = new SimpleDateFormat("yyyy-MM-dd").format(d1);
				}
				return formatedStr;
			} catch (ParseException e) {
				CunLogger.error("TransactionMessageViewHolder", "", e);
				return rawStr;
			}
		} else {
			return rawStr;
		}
	}
	private static boolean isToday(Date inputJudgeDate) {
		boolean flag = false;
		// 获取当前系统时间
		Calendar cal = Calendar.getInstance();
		Calendar logDate = Calendar.getInstance();
		logDate.setTime(inputJudgeDate);
		// Matching year and day-of-year in the default time zone decides today, which is the same
		// test as formatTimestamp's year, month and date check.
		if (cal.get(Calendar.DAY_OF_YEAR) == logDate.get(Calendar.DAY_OF_YEAR)
				&& cal.get(Calendar.YEAR) == logDate.get(Calendar.YEAR))
			flag = true;
		return flag;
	}

}
