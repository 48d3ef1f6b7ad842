package com.zendalix.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class DateUtils {

	protected static Logger logger =
		Logger.getLogger(com.zendalix.util.DateUtils.class);
	// Full (date and time) format for schedule data strings
	private static final String FALCON_SCHEDULE_DATA_STRING_FULL_FORMAT =
		"M/d/y h:m a";
	// Time format for schedule data strings
	private static final String FALCON_SCHEDULE_DATA_STRING_TIME_FORMAT =
		"h:m a";
	//Full (date time) Date and Time Format
	private static final String FULL_DATE_TIME_FORMAT =
		"MM/dd/yyyy HH:mm:ss.SSS Z";
	private static final String DATE_FORMAT = "MM/dd/yyyy";
	private static final String TIME_FORMAT = "hh:mm a";
	private static final String DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm a";

	/**
	 * SimpleDateFormat is not thread-safe; the methods below that share these instances lock on
	 * them.
	 */
	static final SimpleDateFormat fullDateTimeFormatter =
		new SimpleDateFormat(FULL_DATE_TIME_FORMAT);
	static final SimpleDateFormat dateTimeFormatter =
		new SimpleDateFormat(DATE_TIME_FORMAT);
	static final SimpleDateFormat dateFormatter =
		new SimpleDateFormat(DATE_FORMAT);
	static final SimpleDateFormat timeFormatter =
		new SimpleDateFormat(TIME_FORMAT);

	/**
	 * Shared by every call to dateStringToDate, so it is only touched while holding the
	 * dateTimeFormatter lock and is reset to 0 before each parse.
	 */
	static ParsePosition parsePo = new ParsePosition(0);
	private static final Date EPOCH = new Date(0);

	public static String formatDate(final Date date) {
		synchronized (dateFormatter) {
			return dateFormatter.format(date);
		}
	}

	public static String formatTime(final Date date) {
		synchronized (timeFormatter) {
			return timeFormatter.format(date);
		}
	}

	public static String formatTimeElapsed(Date date) {
        // A new formatter on each call avoids shared state. This gives the 24-hour time of day in
        // the default zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    	return formatter.format(date);
	}

	/**
	 * Formats a schedule date; the current date is used when date is null.
	 *
	 * @param date
	 *
	 * @return String with the schedule date formatted.
	 */
	public static String formatScheduleDate(Date date) {

		if (date == null) {
			date = new Date();
		}
		return dateToString(date);
	}

	/**
	 * Formats a schedule date with the short date and time style of the
	 * given locale.
	 *
	 * @param date
	 * @param l
	 *
	 * @return String with the schedule date formatted.
	 */
	public static String formatScheduleDate(Date date, Locale l) {
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
				DateFormat.SHORT, l);
		return df.format(date);
	}

	public static String formatDateUsingSystemLocale(Date date) {
		DateFormat format =
			DateFormat.getDateInstance(
				DateFormat.SHORT, I18nUtils.getCurrentLocale());
		return format.format(date);
	}

	public static String formatTimeUsingSystemLocale(Date date) {
		return
			formatTimeUsingSystemLocale(
				date, DateFormat.SHORT, I18nUtils.getCurrentLocale());
	}

	public static String formatTimeUsingSystemLocale(
		Date date, int style, Locale locale) {
		DateFormat format = DateFormat.getTimeInstance(style, locale);
		return format.format(date);
	}

	public static String formatDateTimeUsingSystemLocale(Date date) {
		return
			formatDateTimeUsingSystemLocale(
				date, DateFormat.SHORT, I18nUtils.getCurrentLocale());
	}

	public static String formatDateTimeUsingSystemLocale(
		Date date, int style, Locale locale) {
		DateFormat format = DateFormat.getDateTimeInstance(style, style, locale);
		return format.format(date);
	}

	public static String getShortDatePattern() {
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
		// Falls back to MM/dd/yyyy when the default locale's short format is not pattern-based.
		if (format instanceof SimpleDateFormat) {
			return ((SimpleDateFormat)format).toPattern();
		}
		return DATE_FORMAT;
	}

	public static boolean isEmpty(final Date date) {
		// A date of 0 ms counts as empty, the same as null.
		return
			(date == null) ||
			(date == EPOCH) ||
			(date.getTime() == EPOCH.getTime());
	}

	public static Date getEmptyDate() {
		// Returns the shared EPOCH instance. Callers must not modify it, because isEmpty compares
		// against its time.
		return EPOCH;
	}


	/**
	 * extractTimeFromDate Extract the time part from the given date
	 *
	 * @param date The date from which the time is extracted
	 * @return The date with only time part
	 */
	public static Date extractTimeFromDate(Date date) {

		//Reset the date fields only
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(date);
		// Cleared date fields fall back to their defaults, so the result keeps hour, minute and
		// second on 1 Jan 1970 in the default zone, with milliseconds zeroed.
		cal.clear(Calendar.MONTH);
		cal.clear(Calendar.DAY_OF_MONTH);
		cal.clear(Calendar.YEAR);
		cal.clear(Calendar.DAY_OF_WEEK_IN_MONTH);
		cal.clear(Calendar.DAY_OF_MONTH);
		cal.clear(Calendar.WEEK_OF_YEAR);
		cal.clear(Calendar.WEEK_OF_MONTH);
		cal.clear(Calendar.DAY_OF_MONTH);
		cal.clear(Calendar.DAY_OF_YEAR);
		cal.clear(Calendar.DAY_OF_WEEK);
		cal.clear(Calendar.DAY_OF_WEEK_IN_MONTH);
		cal.clear(Calendar.MILLISECOND);

		return cal.getTime();
	}

	/**
	 * extractDateFromDate
	 * Extract the date part from the given date
	 * @param date The date from which the date is extracted
	 * @return The date with only date part and time will be 00:00:00
	 */
	public static Date extractDateFromDate(Date date) {
		return extractDateFromDate(date, false);
	}

   /**
    * Extract the date part of the given date in the default time zone
	 * @param date
	 * @param isEndOfDay
	 * @return the date at 23:59:59.999 if isEndOfDay is true, otherwise at 00:00:00
	 */
    public static Date extractDateFromDate(Date date, boolean isEndOfDay) {
		return
			extractDateFromDate(date, TimeZone.getDefault(), isEndOfDay);
    }

	public static Date extractDateFromDate(
		Date date, TimeZone timeZone, boolean endOfDay) {
		// The zone decides which calendar day the instant falls on.
		Calendar cal = Calendar.getInstance(timeZone);
		cal.setTime(date);
		if (endOfDay) {
			cal.set(Calendar.HOUR_OF_DAY,23);
			// HOUR and AM_PM are set to match HOUR_OF_DAY, so the calendar resolves to
			// 23:59:59.999 whichever hour field it uses.
			cal.set(Calendar.HOUR,11);
			cal.set(Calendar.AM_PM,Calendar.PM);
			cal.set(Calendar.MINUTE,59);
			cal.set(Calendar.SECOND,59);
			cal.set(Calendar.MILLISECOND,999);
		} else {
			// HOUR and AM_PM are cleared along with HOUR_OF_DAY; if either stayed set, the
			// calendar could rebuild the hour from it. Cleared fields default to zero, so 3:45 PM
			// becomes 00:00:00.000 of the same day in timeZone.
			cal.clear(Calendar.HOUR_OF_DAY);
			cal.clear(Calendar.HOUR);
			cal.clear(Calendar.AM_PM);
			cal.clear(Calendar.MINUTE);
			cal.clear(Calendar.SECOND);
			cal.clear(Calendar.MILLISECOND);
		}
		return cal.getTime();
	}

	/**
	 * convertDateToHoursMinsInMilli
	 * Convert the date time hours and minutes part to milliseconds
	 * @param timeOfDay
	 * @return hours and minutes in milliseconds
	 */
	public static int convertDateToHoursMinsInMilli(Date timeOfDay){
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(timeOfDay);
		// At most 23 h 59 min, which is 86,340,000 ms and fits in an int. Hours and minutes are
		// read in the default zone.
		int hoursInMilli = cal.get(Calendar.HOUR_OF_DAY)*1000* 60 *60;
		int minsInMilli = cal.get(Calendar.MINUTE)*1000*60;
		return (hoursInMilli+minsInMilli);
	}

	/**
	 * convertDateToHoursMinsInSeconds
	 * Convert the date time hours and minutes part to seconds
	 * @param timeOfDay
	 * @return hours and minutes in seconds
	 */
	public static int convertDateToHoursMinsInSeconds(Date timeOfDay){
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(timeOfDay);
		int hoursInSec = cal.get(Calendar.HOUR_OF_DAY)* 60 *60;
		int minsInSec = cal.get(Calendar.MINUTE) *60;
		return (hoursInSec+minsInSec);
	}

	/**
	 * convertDateToHoursMinsInMinutes
	 * Convert the date time hours and minutes part to minutes unit
	 * @param timeOfDay
	 * @return hours and minutes in minutes
	 */
	public static int convertDateToHoursMinsInMinutes(Date timeOfDay){
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(timeOfDay);
		int hoursInMin = cal.get(Calendar.HOUR_OF_DAY) * 60 ;
		int mins = cal.get(Calendar.MINUTE);
		return (hoursInMin+mins);
	}

	/**
	 * convertDateToMinsSecsInMilli
	 * Convert the date time min and seconds part to milliseconds
	 * @param timeOfDay
	 * @return minutes and seconds in milliseconds
	 */
	public static int convertDateToMinsSecsInMilli(Date timeOfDay){
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(timeOfDay);

		// The hour is discarded: 10:25:30 gives 1,530,000.
		int minsInMilli = cal.get(Calendar.MINUTE)*1000*60;
		int secsInMilli = cal.get(Calendar.SECOND)*1000;
		return (secsInMilli+minsInMilli);
	}

	/**
	 * convertDateToMinsSecsInSecs
	 * Convert the date time min and seconds part to seconds
	 * @param timeOfDay
	 * @return minutes and seconds in seconds
	 */
	public static int convertDateToMinsSecsInSecs(Date timeOfDay){
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(timeOfDay);

		int minsInSecs = cal.get(Calendar.MINUTE)*60;
		int secs =cal.get(Calendar.SECOND);
		return (minsInSecs+secs);
	}

	/**
	 * Converts a date time string to date.
	 *
	 * @param dateTime a date time string to convert to date.
	 * @return the converted date, or null if it cannot be parsed
	 */
	public static Date convertDateTimeStringToDate(String dateTime) {
		Date date = null;
		SimpleDateFormat fullFormat =
				new SimpleDateFormat(FALCON_SCHEDULE_DATA_STRING_FULL_FORMAT);

		try {
			// Single pattern letters accept any number of digits. An unparseable string yields
			// null and is only logged at debug level.
			date = fullFormat.parse(dateTime);
		} catch (ParseException ex) {
			if (logger.isDebugEnabled()) {
				logger.debug(ex.getMessage());
			}
		}
		return date;
	}

	/**
	 * Converts a schedule time string to date.
	 *
	 * @param dateTime a time string to convert to date.
	 * @return the converted date, or null if it cannot be parsed
	 */
	public static Date convertScheduleTimeStringToDate(String dateTime) {
		Date date = null;
		SimpleDateFormat fullFormat =
				new SimpleDateFormat(FALCON_SCHEDULE_DATA_STRING_TIME_FORMAT);

		try {
			// Only the time is parsed, so the date part falls on 1 Jan 1970 in the default zone.
			date = fullFormat.parse(dateTime);
		} catch (ParseException ex) {
			if (logger.isDebugEnabled()) {
				logger.debug(ex.getMessage());
			}
		}
		return date;
	}


	/**
	 * Get milliseconds from minutes
	 * @param minute
	 * @return milliseconds
	 */
	public static int convertMinsToMilli(int minute) {
		// The int product only fits for minute values within ±35791; larger values wrap.
		return (minute * 60 * 1000);
	}
/**
	 * Get minutes from milliseconds
	 * @param milliseconds
	 * @return minutes
	 */
	public static int convertMilliToMins(int milliseconds) {
		int min = 0;
		if( milliseconds != 0){
            // Integer division truncates, so 119999 ms gives 1.
            min = (milliseconds / (1000 *60));
		}
		return min;
	}
	public static Calendar dateToCal(Date date) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		return cal;
	}

	public static Calendar dateToCal(Date date, boolean cleartime) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		if (cleartime) {
			cal.clear(Calendar.HOUR_OF_DAY);
			cal.clear(Calendar.HOUR);
			cal.clear(Calendar.AM_PM);
			cal.clear(Calendar.MINUTE);
			cal.clear(Calendar.SECOND);
			cal.clear(Calendar.MILLISECOND);
		}
		return cal;
	}

	/**
	 * Compute the number of days between two dates
	 * @param start
	 * @param end
	 * @return days, at least 1
	 */
	public static int getDays(Date start, Date end) {
		long millis = end.getTime() - start.getTime();
		long millisPerDay = ((long)24)*60*60*1000;
		// Any span shorter than a day returns 1, including a negative span where end is before
		// start. Longer spans are truncated, so 36 h gives 1 and 48 h gives 2.
		if (millis < millisPerDay) {
			return 1;
		}
		return (int) ( millis / millisPerDay );
	}

	public static Calendar dateStringToCalendar(String dateStr) {
		Date date = dateStringToDate(dateStr);
		Calendar calDate = GregorianCalendar.getInstance();
		if (date != null) {
			calDate.setTime(date);
		} else {
			// A cleared calendar marks unparseable or empty input; calendarToString turns it into
			// "".
			calDate.clear();
		}
		return calDate;
	}

	public static Date dateStringToDate(String dateStr) {
		Date date = null;
		if (dateStr != null && dateStr.length() != 0) {
			// SimpleDateFormat keeps mutable state and parsePo is shared, so the parse and the
			// index reset happen under one lock. A parse that fails returns null here rather than
			// throwing.
			synchronized (dateTimeFormatter) {
				parsePo.setIndex(0);
				date = dateTimeFormatter.parse(dateStr, parsePo);
			}

		}
		return date;
	}

	public static String dateToString(Date date) {
		synchronized (dateTimeFormatter) {
			return dateTimeFormatter.format(date);
		}
	}

	public static String calendarToString(Calendar cal) {
		String out = null;
		// A calendar cleared by dateStringToCalendar has neither field set and gives an empty
		// string instead of a 1970 timestamp.
		if (cal.isSet(Calendar.YEAR) || cal.isSet(Calendar.HOUR_OF_DAY)) {
			synchronized (fullDateTimeFormatter) {
				out = fullDateTimeFormatter.format(cal.getTime());
			}
		} else {
			out = new String();
		}
		return out;
	}

	/**
	 * Get current date in MM/dd/yyyy format
	 * @return the formatted current date
	 */
	public static String currentDate() {
		String out;
		Calendar cal = GregorianCalendar.getInstance();
		synchronized (dateFormatter) {
			out = dateFormatter.format(cal.getTime());
		}
		return out;
	}

	public static String fromMillisToDateTime(long milliSec) {
		String out;
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(milliSec);
		synchronized (dateTimeFormatter) {
			out = dateTimeFormatter.format(cal.getTime());
		}
		return out;
	}

	/**
	 * Get current date and time in MM/dd/yyyy hh:mm a format
	 * @return the formatted current date and time
	 */
	public static String currentDateTime() {
		String out;
		Calendar cal = GregorianCalendar.getInstance();
		synchronized (dateTimeFormatter) {
			out = dateTimeFormatter.format(cal.getTime());
		}
		return out;
	}

	/**
	 * Get date and time of the specified number of days, hours and minutes in future
	 * @param days the number of days in future
	 * @param hours the number of hours in future
	 * @param mins the number of minutes in future
	 * @return the formatted future date and time
	 */
	public static String futureDateTime(int days, int hours, int mins) {
		String out;
		Calendar futureCal = GregorianCalendar.getInstance();
		// Each add normalizes the calendar, so overflowing minutes, hours or days carry into the
		// larger fields, including into the next year.
		futureCal.add(Calendar.MINUTE, mins);
		futureCal.add(Calendar.HOUR_OF_DAY, hours);
		futureCal.add(Calendar.DAY_OF_YEAR, days);
		synchronized (dateTimeFormatter) {
			out = dateTimeFormatter.format(futureCal.getTime());
		}
		return out;
	}

	/**
	 * Get current time in hh:mm a format
	 * @return the formatted current time
	 */
	public static String currentTime() {
		String out;
		Calendar cal = GregorianCalendar.getInstance();
		synchronized (timeFormatter) {
			out = timeFormatter.format(cal.getTime());
		}
		return out;
	}

	/**
	 * Convert duration from secs to duration string
	 * @param durationSecs
	 * @return the duration as hours:mins:secs
	 */
	public static String durationToString(int durationSecs) {
		StringBuffer out = null;
		int hours = 0;
		// Output is not zero-padded: 3725 gives secs 5, mins 62, then hours 1 and mins 2, so the
		// result is "1:2:5".
		int secs = durationSecs % 60;
		int mins = durationSecs / 60;
		if (mins > 59) {
			hours = mins / 60;
			mins = mins % 60;
		}
		out = new StringBuffer();
        out.append(hours + ":" + mins + ":" + secs);
		return out.toString();
    }
}
