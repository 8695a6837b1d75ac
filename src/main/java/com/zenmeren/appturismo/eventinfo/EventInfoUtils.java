/*
 * Static date helpers that compare Date values by their local year, month and day fields, and that
 * count or list the days between two dates.
 */
package com.zenmeren.appturismo.eventinfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EventInfoUtils {

    /**
     * One day in milliseconds, used to turn a midnight-to-midnight difference into whole days.
     */
    private final static long MILISECONDS_DAY=86400000;

    static public boolean isSameDay(Date dateEvent,Date dateSelected) {
        return ((dateEvent.getMonth() == dateSelected.getMonth()) &&
                (dateEvent.getYear() == dateSelected.getYear()) &&
                (dateEvent.getDate() == dateSelected.getDate()));
    }

    /**
     * Both dates are cut to midnight before subtracting, so the time of day is ignored and the
     * argument order does not matter. The integer division drops any remainder.
     */
    static public int numberOfDaysOfDifference(Date firstDay,Date lastDay){
        Calendar cstart= new GregorianCalendar(firstDay.getYear(),firstDay.getMonth(),firstDay.getDate(),0,0);
        Calendar cend  = new GregorianCalendar(lastDay.getYear(),lastDay.getMonth(),lastDay.getDate(),0,0);
        return (int)(Math.abs(cend.getTimeInMillis() - cstart.getTimeInMillis()) / MILISECONDS_DAY);
    }
    static public ArrayList<Date> getDatesBetween(Date firstDay,Date lastDay){
        ArrayList<Date> dates = new ArrayList<Date>();
        Date currentDate=firstDay;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstDay);
        // Both ends are inclusive when their times match, and each entry keeps firstDay's time of
        // day. Monday 09:00 to Wednesday 08:00 gives Monday and Tuesday, and a firstDay after
        // lastDay gives an empty list.
        while (!currentDate.after(lastDay)){
            dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            currentDate =calendar.getTime();
        }

        return dates;
    }

    static public boolean isSameMonth(Date dateEvent,Date dateSelected){
        return ((dateEvent.getMonth() == dateSelected.getMonth()) &&
                (dateEvent.getYear() == dateSelected.getYear()));
    }
}
