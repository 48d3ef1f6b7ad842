/*
 * Gives each weekday its own bit so that a set of days can be stored as one int mask.
 * getValue(Collection) ORs the bits of the given days into a mask, and getDays(int) turns a mask
 * back into the seven weekdays whose bits are set, in Sunday-to-Saturday order.
 * convertFromCalendar turns a java.util.Calendar day-of-week into the matching constant. Invalid
 * and Everyday are never returned by either getDays method.
 */
package com.zendalix.fmslib.schedules;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/* **************************************************************************
    This enum describes days of the week => the values are bit encoded
   *************************************************************************** */
public enum DaysOfTheWeek {
    /**
     * Invalid is 0, so it matches no bit of any mask.
     */
    Invalid(0, "Common_Unknown"),
    Sunday(1, "Wizards_Schedule_Sunday"),
    /**
     * Each weekday shifts Sunday's bit left, which gives Monday 2 and so on up to Saturday 64.
     * Sunday is built before this line, so reading its value here already gives 1.
     */
    Monday(Sunday.value() << 1, "Wizards_Schedule_Monday"),
    Tuesday(Sunday.value() << 2, "Wizards_Schedule_Tuesday"),
    Wednesday(Sunday.value() << 3, "Wizards_Schedule_Wednesday"),
    Thursday(Sunday.value() << 4, "Wizards_Schedule_Thursday"),
    Friday(Sunday.value() << 5, "Wizards_Schedule_Friday"),
    Saturday(Sunday.value() << 6, "Wizards_Schedule_Saturday"),
    /**
     * Everyday is the OR of all seven bits, which is 127. Its label key is empty.
     */
    Everyday(Sunday.value | Monday.value | Tuesday.value | 
             Wednesday.value | Thursday.value | Friday.value | 
             Saturday.value, "");
    /*
     * The int value
     */
    private int value;
    private String labelKey;
    
    private DaysOfTheWeek(int bits, String key) {
        value = bits;
        labelKey = key;
    }
    
    public int value() {
        return value;
    }
    
    public String getLabelKey() {
        return labelKey;
    }
    
    public static Collection<DaysOfTheWeek> getDays() {
        return EnumSet.of(Sunday,Monday,Tuesday,Wednesday,Thursday,Friday,Saturday);
    }
    
    public static Collection<DaysOfTheWeek> getDays(int val) {
        List<DaysOfTheWeek> days = new ArrayList<DaysOfTheWeek>();
        for (DaysOfTheWeek day : DaysOfTheWeek.getDays()) {
            // A day is kept when its bit is set. For example, val 5 (binary 101) gives [Sunday,
            // Tuesday]. Bits above 64 are ignored, and val 0 gives an empty list.
            if ((val & day.value()) != 0) {
                days.add(day);
            }
        }
        
        return days;
    }
    
    public static DaysOfTheWeek convertFromCalendar(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_WEEK);  // values are 1-7 where 1 => Sunday
        // Sunday is returned if DAY_OF_WEEK matches none of the cases.
        DaysOfTheWeek dw = DaysOfTheWeek.Sunday;
        
        switch (day) {
            case Calendar.SUNDAY:
                dw = DaysOfTheWeek.Sunday;
                break;
                
            case Calendar.MONDAY:
                dw = DaysOfTheWeek.Monday;
                break;
                
            case Calendar.TUESDAY:
                dw = DaysOfTheWeek.Tuesday;
                break;
                
            case Calendar.WEDNESDAY:
                dw = DaysOfTheWeek.Wednesday;
                break;
                
            case Calendar.THURSDAY:
                dw = DaysOfTheWeek.Thursday;
                break;
                
            case Calendar.FRIDAY:
                dw = DaysOfTheWeek.Friday;
                break;
                
            case Calendar.SATURDAY:
                dw = DaysOfTheWeek.Saturday;
                break;
        }
        
        return dw;
    }

    public static int getValue(Collection<DaysOfTheWeek> days) {
        // An empty collection gives 0. Repeated days don't change the result, because OR sets each
        // bit only once. Passing Everyday or getDays() gives 127.
        int value = 0;
        for (DaysOfTheWeek day : days) {
            value |= day.value();
        }
        
        return value;
    }
}
