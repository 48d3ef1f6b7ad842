package com.zendalix.adminserver.logs;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <p>A specialized class which contains the Month, Day and Year explicitly.
 * It also contains a Calendar field that is constructed according to the
 * above three fields.</p>
 *
 */
public class LogDate {

	private int year;
	private int month;
	private int day;

	private Calendar cal;
	private volatile int hashCode;

	public LogDate() {
		this( Calendar.getInstance() );
	}

	/**
	 * <p>Creates a LogDate using month, day and year.</p>
	 *
	 * @param <code>m</code> = Month
	 * @param <code>d</code> = Day
	 * @param <code>y</code> = Year
	 */
	public LogDate(int m, int d, int y) {
		year = y;
		month = m;
		day = d;
	}

	/**
	 * <p>Creates LogDate from a Calendar object.</p>
	 *
	 * @param <code>c</code> = Calendar
	 */
	public LogDate(Calendar c) {
		// Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12; January arrives
		// as 0 and is stored as 1.
		this( c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.YEAR) );
	}

	/**
	 * <p>Create LogDate from a Date object.</p>
	 *
	 * @param <code>d</code> = Date
	 */
	public LogDate(Date d) {
		cal = new GregorianCalendar();
		cal.setTime(d);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		//
		// Adjust calendar to be exactly midnight (instead of sometime in the) morning.
		cal.set(year, month-1, day, 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	public void setYear(int y) {
		year = y;
	}

	public int getYear() {
		return year;
	}

	public void setMonth(int m) {
		month = m;
	}

	public int getMonth() {
		return month;
	}

	public void setDay(int d) {
		day = d;
	}

	public int getDay() {
		return day;
	}

	/**
	 * <p>Get the Calendar object of the current LogDate object.</p>
	 *
	 */
	public Calendar getCalendar() {
		// Built at midnight of the stored fields on first use only; later setYear, setMonth or
		// setDay calls do not rebuild it.
		if (cal == null) {
			cal = new GregorianCalendar();
 			cal.set(year, month-1, day, 0, 0, 0);
			cal.set(Calendar.MILLISECOND, 0);
		}
		return cal;
	}

	@Override
	public boolean equals(Object o) {
		if(o == this)
			return true;
		if(o instanceof LogDate) {
			LogDate ld = (LogDate)o;
			if( (year == ld.year) && (month==ld.month) && (day==ld.day) ) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Uses the same three fields as equals, so equal dates hash alike; month 1, day 2,
			// year 2000 gives ((17*31+2000)*31+1)*31+2 = 2428480.
			result = 17;
			result = 31 * result + year;
			result = 31 * result + month;
			result = 31 * result + day;
		}
		return result;
	}

	/**
	 * <p>Get a string representation of the Month, Day and Year.</p>
	 *
	 * @return M/D/Y
	 */
	@Override
	public String toString() {
		// Printed month first, without zero padding.
		return month + "/" + day + "/" + year;
	}

}
