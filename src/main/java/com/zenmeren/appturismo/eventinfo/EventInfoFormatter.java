/*
 * Turns an event's start and end dates into display strings for dates and times, and prefers any
 * ready-made date or hour string the event already carries. Each public formatter picks a layout
 * from the number of days between start and end, as computed by EventInfoUtils, and, for dates,
 * from whether both fall in the same month. The chosen layout is built from static helpers, which
 * share one SimpleDateFormat per pattern across every instance of the class.
 */
package com.zenmeren.appturismo.eventinfo;

import com.zenmeren.commons.utils.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventInfoFormatter {

    protected static final String DATE_FORMAT = "dd MMMM";
    protected static final String DATE_FORMAT_DATE_WITH_TIME = "dd MMMM HH:mm";
    protected static final String DATE_FORMAT_TIME = "HH:mm";
    protected static final String DAY_NUMBER_FORMATTER = "dd";
    protected static final String MONTH_NAME_FORMATTER = "MMMM";

    /**
     * Built with the default locale and time zone, so month names from MMMM follow the device
     * language.
     */
    private static DateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
    private static DateFormat dateWithTimeFormatter = new SimpleDateFormat(DATE_FORMAT_DATE_WITH_TIME);
    private static DateFormat timeFormatter = new SimpleDateFormat(DATE_FORMAT_TIME);
    private static DateFormat dayNumberFormatter = new SimpleDateFormat(DAY_NUMBER_FORMATTER);
    private static DateFormat monthNameFormatter = new SimpleDateFormat(MONTH_NAME_FORMATTER);

    /**
     * @return The event's hour string if present; otherwise, for events lasting at most one day,
     * "HH:mm-HH:mm", and for longer events "dd MMMM HH:mm-dd MMMM HH:mm"
     */
    public String formatEventInfoTimeWithDateIfNeeded(IEventInfo eventInfo) {
        String timeFormatted;

        // A present hour string wins outright and no dates are formatted.
        if(!StringUtils.isEmpty(eventInfo.getHourString())){
            timeFormatted = eventInfo.getHourString();
        } else {
            if (eventInfo.getStartDate() != null && eventInfo.getEndDate() != null) {
                int numberOfDaysOfDifference = EventInfoUtils.numberOfDaysOfDifference(eventInfo.getStartDate(), eventInfo.getEndDate());
                // At most one day apart gives times only, such as "10:00-12:30". A difference of 3
                // days gives full stamps, such as "05 March 10:00-08 March 18:00" in an English
                // locale.
                if (numberOfDaysOfDifference <= 1) {
                    timeFormatted = String.format("%s-%s", getFormattedTime(eventInfo.getStartDate()), getFormattedTime(eventInfo.getEndDate()));
                } else {
                    timeFormatted = String.format("%s-%s", getFormattedDateTime(eventInfo.getStartDate()), getFormattedDateTime(eventInfo.getEndDate()));
                }
            } else {
                // With only a start date the result is a single time. With no start date it is
                // null, even when an end date exists.
                timeFormatted = eventInfo.getStartDate() != null ? getFormattedTime(eventInfo.getStartDate()) : null;
            }
        }
        return timeFormatted;
    }

    /**
     * @return The event's date string if present; otherwise "dd MMMM" for events lasting at most one day,
     * "dd-dd MMMM" within the same month, and "dd MMMM-dd MMMM" across months
     */
    public String formatEventInfoDate(IEventInfo eventInfo) {
        String dateFormatted;

        if(!StringUtils.isEmpty(eventInfo.getDateString())){
            dateFormatted = eventInfo.getDateString();
        } else {
            if (eventInfo.getStartDate() != null && eventInfo.getEndDate() != null) {
                int numberOfDaysOfDifference = EventInfoUtils.numberOfDaysOfDifference(eventInfo.getStartDate(), eventInfo.getEndDate());
                // For an event lasting at most one day, only the start date is shown, such as "05
                // March".
                if (numberOfDaysOfDifference <= 1) {
                    dateFormatted = getFormattedDate(eventInfo.getStartDate());
                } else if (EventInfoUtils.isSameMonth(eventInfo.getStartDate(), eventInfo.getEndDate())) {
                    // In the same month the month name is written once, taken from the start date,
                    // giving for example "05-08 March".
                    dateFormatted = String.format("%s-%s %s", getFormattedDayNumber(eventInfo.getStartDate()),
                            getFormattedDayNumber(eventInfo.getEndDate()),
                            getFormattedMonthName(eventInfo.getStartDate()));
                } else {
                    // Across months both full dates are written, such as "28 March-02 April".
                    dateFormatted = String.format("%s-%s", getFormattedDate(eventInfo.getStartDate()), getFormattedDate(eventInfo.getEndDate()));
                }

            } else if (eventInfo.getStartDate() != null) {
                dateFormatted = getFormattedDate(eventInfo.getStartDate());
            } else if (eventInfo.getParentEventInfo() != null && !StringUtils.isEmpty(eventInfo.getParentEventInfo().getDateString())) {
                // If the event doesn't have date and it's a sub-event we use parent date
                dateFormatted = eventInfo.getParentEventInfo().getDateString();
            } else {
                // Null when the event has no date string, no start date and no usable parent date.
                dateFormatted = null;
            }
        }

        return dateFormatted;
    }

    /**
     * @return The event's hour string if present; otherwise "HH:mm-HH:mm" for events lasting at most
     * one day, and "dd MMMM HH:mm-dd MMMM HH:mm" for longer events
     */
    public String formatEventInfoTimeWithoutDate(IEventInfo eventInfo) {
        String timeFormatted;

        // Takes the same branches as formatEventInfoTimeWithDateIfNeeded, so both return identical
        // strings for the same event.
        if(!StringUtils.isEmpty(eventInfo.getHourString())){
            timeFormatted = eventInfo.getHourString();
        } else {
            if (eventInfo.getStartDate() != null && eventInfo.getEndDate() != null) {
                int numberOfDaysOfDifference = EventInfoUtils.numberOfDaysOfDifference(eventInfo.getStartDate(), eventInfo.getEndDate());
                if (numberOfDaysOfDifference <= 1) {
                    timeFormatted = String.format("%s-%s", getFormattedTime(eventInfo.getStartDate()), getFormattedTime(eventInfo.getEndDate()));
                } else {
                    timeFormatted = String.format("%s-%s", getFormattedDateTime(eventInfo.getStartDate()), getFormattedDateTime(eventInfo.getEndDate()));
                }
            } else {
                timeFormatted = eventInfo.getStartDate() != null ? getFormattedTime(eventInfo.getStartDate()) : null;
            }
        }
        return timeFormatted;

    }

    /*
     * Method helpers
     */

    public static String getFormattedDate(Date date) {
        // Within this class every helper call is reached only after its date was checked for null.
        return dateFormatter.format(date);
    }

    public static String getFormattedDateTime(Date date) {
        return dateWithTimeFormatter.format(date);
    }

    public static String getFormattedTime(Date date) {
        return timeFormatter.format(date);
    }

    public static String getFormattedDayNumber(Date date) {
        // Two-digit day, used for the "dd-dd MMMM" same-month range.
        return dayNumberFormatter.format(date);
    }

    public static String getFormattedMonthName(Date date) {
        // Full month name in the default locale, used once per same-month range.
        return monthNameFormatter.format(date);
    }

}
