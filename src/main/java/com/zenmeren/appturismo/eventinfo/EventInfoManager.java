/*
 * Answers calendar queries for an event listing by building SQL criteria over the event and event
 * timetable tables, running them, and merging the rows into one list of IEventInfo sorted by start
 * date. The public range methods all narrow down to getAllEventInfosBetweenDates or its root
 * variant, each of which runs two queries, concatenates the results and sorts them with the shared
 * comparator. The month view instead selects only start and end columns and expands each row into
 * day-of-month numbers. Both tables use the same overlap test to match a row to a period, and
 * formatting calls go straight to a formatter.
 */
package com.zenmeren.appturismo.eventinfo;

import android.database.Cursor;

import com.zenmeren.appturismo.model.EventTable;
import com.zenmeren.appturismo.model.EventTimeTableTable;
import com.zenmeren.commons.utils.DateUtils;
import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.criteria.Criterion;
import com.zenmeren.mdf.criteria.CriterionOperator;
import com.zenmeren.mdf.criteria.SqlWithArgs;
import com.zenmeren.mdf.utils.SQLUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;

public class EventInfoManager {

    /**
     * One comparator instance is reused by both merge methods, so every list they return is
     * ordered the same way.
     */
    private IEventInfoComparator      eventInfoComparator  = new IEventInfoComparator();
    private EventInfoFormatter        eventInfoFormatter   = new EventInfoFormatter();

    public EventInfoManager() {
    }

    /**
     * DIA CONCRETO
     */
    public ArrayList<IEventInfo> getAllEventInfosForDay(Calendar day) {
        // Widening to the day's bounds makes any event that overlaps that date match, not only
        // those that start at the given time of day.
        Calendar startDate = DateUtils.getStartOfDay(day);
        Calendar endDate = DateUtils.getEndOfDay(day);
        return getAllEventInfosBetweenDates(startDate, endDate, null);
    }

    /**
     * DESDE DIA INDICADO HASTA UN AÑO DESPUES
     */
    public ArrayList<IEventInfo> getAllEventInfosSinceDate(Calendar start) {
        return getAllEventInfosSinceDateWithText(start, null);
    }

    public ArrayList<IEventInfo> getAllEventInfosSinceDateWithText(Calendar start, String textSearch) {
        // Both ends are clones because Calendar.add mutates in place, so the caller's calendar
        // keeps its value. For a start of 10 June 12:00 the window ends at 10 June 12:00 of the
        // following year.
        Calendar startDate = (Calendar) start.clone();
        Calendar endDate = (Calendar) start.clone();
        endDate.add(Calendar.YEAR, 1);
        // A null textSearch skips the name filter in every criteria builder.
        return getAllEventInfosBetweenDates(startDate, endDate, textSearch);
    }

    /**
     * DESDE EL DIA INDICADO HASTA UN AÑO DESPUES, SOLO EVENTOS RAIZ
     */

    public ArrayList<IEventInfo> getAllRootEventInfosSinceDate(Calendar start) {
        return getAllRootEventInfosSinceDateDayWithText(start, null);
    }

    public ArrayList<IEventInfo> getAllRootEventInfosSinceDateDayWithText(Calendar start, String textSearch) {
        // Same one-year window as the non-root variant, cloned for the same reason.
        Calendar startDate = (Calendar) start.clone();
        Calendar endDate = (Calendar) start.clone();
        endDate.add(Calendar.YEAR, 1);
        return getAllRootEventInfosBetweenDates(startDate, endDate, textSearch);
    }


    /**
     * PERIODO ESPECIFICO
     */
    public ArrayList<IEventInfo> getAllEventInfosBetweenDates(Calendar start, Calendar finish, String textSearch) {
        // Event rows and timetable rows are queried separately, and the two lists are concatenated
        // without removing anything, so an event and its timetable entries can both appear.
        ArrayList<IEventInfo> allEventsWithoutTimetable = getAllEventsBetweenDates(start, finish, textSearch);
        ArrayList<IEventInfo> allTimeTablesWithoutTimetable = getAllTimetablesBetweenDates(start, finish, textSearch);
        ArrayList<IEventInfo> allElements = new ArrayList<IEventInfo>();
        allElements.addAll(allEventsWithoutTimetable);
        allElements.addAll(allTimeTablesWithoutTimetable);
        // Sorting after the concatenation interleaves both sources by start date, and entries with
        // a null start date end up last.
        Collections.sort(allElements, eventInfoComparator);
        return allElements;
    }

    /**
     * PERIODO ESPECIFICO { IGUAL QUE EL ANTERIOR PERO RAICES }
     */

    private ArrayList<IEventInfo> getAllRootEventInfosBetweenDates(Calendar start, Calendar finish, String textSearch) {
        // Roots split into events with their own start date, matched on that date, and events
        // without one, matched through their timetable rows.
        ArrayList<IEventInfo> allEventsWithoutTimetable = getAllRootEventsWithDateBetweenDates(start, finish, textSearch);
        ArrayList<IEventInfo> allTimeTablesWithoutTimetable = getAllRootEventsWihoutDateBetweenDates(start, finish, textSearch);
        ArrayList<IEventInfo> allElements = new ArrayList<IEventInfo>();
        allElements.addAll(allEventsWithoutTimetable);
        allElements.addAll(allTimeTablesWithoutTimetable);
        Collections.sort(allElements, eventInfoComparator);
        return allElements;
    }

    /**
     * DIAS DEL MES CON EVENTOS
     */
    public ArrayList<Integer> getNumOfDaysWithEventInfosInMonth(Calendar month) {
        // The range runs from the month's first to its last instant, so rows that overlap the
        // month from either side are included.
        Calendar start = DateUtils.getStartOfMonth(month);
        Calendar finish = DateUtils.getEndOfMonth(month);
        ArrayList<Integer> allDays = new ArrayList<Integer>();

        // The result is a plain concatenation in query order. A day can appear several times, once
        // for each row and source that covers it.
        allDays.addAll(getNumDaysWithEvents(start, finish));
        allDays.addAll(getNumDaysWithEventTimeTable(start, finish));

        return allDays;
    }

    /**
     * Get the num days which there is a event beweten the interval date
     */
    private ArrayList<Integer> getNumDaysWithEvents(Calendar start, Calendar finish) {
        EventTable eventTable = EventTable.getCurrent();
        Criteria criteriaEvents = getAllEventsBetweenDatesCriteria(start, finish, null);
        // Replacing the selected columns leaves exactly start and then end, the order that
        // getListDaysWithCursor reads as index 0 and 1.
        criteriaEvents.clearSelectColumns();
        criteriaEvents.addSelect(eventTable.columnStartDate);
        criteriaEvents.addSelect(eventTable.columnEndDate);

        Cursor cursor = eventTable.getDatabase().executeSelect(criteriaEvents.buildSelect());
        return getListDaysWithCursor(cursor, start);
    }

    /**
     * Get the num days which there is a event timetable beweten the interval date
     */
    private ArrayList<Integer> getNumDaysWithEventTimeTable(Calendar start, Calendar finish) {
        EventTimeTableTable eventTimeTableTable = EventTimeTableTable.getCurrent();
        Criteria criteriaTimeTables = getAllTimeTablesBetweenDatesCriteria(start, finish, null);
        // Same two-column layout as for events, so the shared cursor reader works on both.
        criteriaTimeTables.clearSelectColumns();
        criteriaTimeTables.addSelect(eventTimeTableTable.columnStartDate);
        criteriaTimeTables.addSelect(eventTimeTableTable.columnEndDate);

        Cursor cursor = eventTimeTableTable.getDatabase().executeSelect(criteriaTimeTables.buildSelect());
        return getListDaysWithCursor(cursor, start);
    }


    /**
     * Reads column 0 as the start and column 1 as the end, both epoch milliseconds, and returns
     * the day numbers that fall in startTime's month, comparing the month field only and not the
     * year. Any exception while reading yields null instead of a list, and the cursor is closed in
     * every case.
     */
    public ArrayList<Integer> getListDaysWithCursor(Cursor cursor, Calendar startTime) {

        ArrayList<Integer> days = new ArrayList<Integer>();
        try {
            while (cursor.moveToNext()) {
                Date dateStart = new Date(cursor.getLong(0));
                int startMonthDay = dateStart.getDate();
                // The start day is added on its own here, so a row that has an end date adds it
                // again from the loop below when it is in the month.
                if (dateStart.getMonth() == startTime.getTime().getMonth())
                    days.add(startMonthDay);

                if (!cursor.isNull(1)) {
                    Date dateEnd = new Date(cursor.getLong(1));
                    Calendar cini = new GregorianCalendar();
                    cini.setTimeInMillis(dateStart.getTime());
                    // Truncating both ends to midnight makes the loop step over whole calendar
                    // days, including the end day. Example for February: start 30 Jan 18:00 and
                    // end 2 Feb 10:00 walk from 30 Jan to 2 Feb, and only 1 and 2 are added.
                    cini = DateUtils.getStartOfDay(cini);
                    Calendar cfin = new GregorianCalendar();
                    cfin.setTimeInMillis(dateEnd.getTime());
                    cfin = DateUtils.getStartOfDay(cfin);
                    while (!cini.after(cfin)) {
                        if (cini.get(Calendar.MONTH) == startTime.get(Calendar.MONTH)) {
                            days.add(cini.get(Calendar.DAY_OF_MONTH));
                        }
                        cini.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return days;
    }


    /**
     * A PARTIR DE AQUI VIENEN LAS FUNCIONES PRIVADAS PARA OBTENER LOS ELEMENTOS
     * Que general el IEventInfo Necesario
     */

    private ArrayList<IEventInfo> getAllEventsWithoutTimetableBetweenDates(Calendar start, Calendar finish, String textSearch) {
        EventTable eventTable = EventTable.getCurrent();
        Criteria criteria = getAllEventsWithoutTimetableBetweenDatesCriteria(start, finish, textSearch);
        ArrayList<IEventInfo> result = new ArrayList<IEventInfo>();
        result.addAll(eventTable.findWithCriteria(criteria));
        return result;
    }


    private ArrayList<IEventInfo> getAllEventsBetweenDates(Calendar start, Calendar finish, String textSearch) {
        EventTable eventTable = EventTable.getCurrent();
        Criteria criteria = getAllEventsBetweenDatesCriteria(start, finish, textSearch);
        ArrayList<IEventInfo> result = new ArrayList<IEventInfo>();
        result.addAll(eventTable.findWithCriteria(criteria));
        return result;
    }

    private ArrayList<IEventInfo> getAllTimetablesBetweenDates(Calendar start, Calendar finish, String textSearch) {
        EventTimeTableTable eventTimeTableTable = EventTimeTableTable.getCurrent();
        Criteria criteria = getAllTimeTablesBetweenDatesCriteria(start, finish, textSearch);
        ArrayList<IEventInfo> result = new ArrayList<IEventInfo>();
        result.addAll(eventTimeTableTable.findWithCriteria(criteria));
        return result;
    }

    private ArrayList<IEventInfo> getAllRootEventsWithDateBetweenDates(Calendar start, Calendar finish, String textSearch) {
        EventTable eventTable = EventTable.getCurrent();
        Criteria criteria = getAllRootEventsWithDateBetweenDatesCriteria(start, finish, textSearch);
        ArrayList<IEventInfo> result = new ArrayList<IEventInfo>();
        result.addAll(eventTable.findWithCriteria(criteria));
        return result;
    }

    private ArrayList<IEventInfo> getAllRootEventsWihoutDateBetweenDates(Calendar start, Calendar finish, String textSearch) {
        EventTable eventTable = EventTable.getCurrent();
        Criteria criteria = getAllRootEventsWithoutDateBetweenDatesCriteria(start, finish, textSearch);

        SqlWithArgs sqlWithArgs = criteria.buildSelect();
        sqlWithArgs.getSqlWithParamsReplaced();

        ArrayList<IEventInfo> result = new ArrayList<IEventInfo>();
        result.addAll(eventTable.findWithCriteria(criteria));
        return result;
    }


    private Criteria getAllTimeTablesBetweenDatesCriteria(Calendar start, Calendar finish, String textSearch) {
        EventTimeTableTable eventTimeTableTable = EventTimeTableTable.getCurrent();
        Criteria criteria = new Criteria(eventTimeTableTable);
        // The inner join keeps only timetable rows that have a matching event.
        criteria.addInnerJoin(eventTimeTableTable.getEventRelationship());
        criteria.addWhere(buildCriterionForEventTimeTablesAndPeriod(start.getTime(), finish.getTime()));
        if (textSearch != null) {
            // The text filter is on the timetable's own name column, not the event's.
            criteria.addWhere(SQLUtils.getQueryForEscapingStringAccents(eventTimeTableTable.columnName.getSqlColumnNameWithTableName(), textSearch));
        }

        return criteria;
    }


    private Criteria getAllEventsWithoutTimetableBetweenDatesCriteria(Calendar start, Calendar finish, String textSearch) {
        EventTable eventTable = EventTable.getCurrent();
        EventTimeTableTable eventTimeTableTable = EventTimeTableTable.getCurrent();
        Criteria criteria = new Criteria(eventTable);
        criteria.addWhere(buildCriterionForEventsWithEventAndPeriod(start.getTime(), finish.getTime()));
        // A left join followed by IS NULL on the timetable oid keeps only events that have no
        // timetable rows.
        criteria.addLeftJoin(eventTable.getEventTimeTablesRelationship());
        criteria.addWhereIsNull(eventTimeTableTable.columnOid);
        if (textSearch != null) {
            criteria.addWhere(SQLUtils.getQueryForEscapingStringAccents(eventTable.columnName.getSqlColumnNameWithTableName(), textSearch));
        }

        return criteria;
    }

    private Criteria getAllEventsBetweenDatesCriteria(Calendar start, Calendar finish, String textSearch) {
        EventTable eventTable = EventTable.getCurrent();
        Criteria criteria = new Criteria(eventTable);
        // Matches any event whose span overlaps the period, with no check on timetable rows.
        criteria.addWhere(buildCriterionForEventsWithEventAndPeriod(start.getTime(), finish.getTime()));
        if (textSearch != null) {
            criteria.addWhere(SQLUtils.getQueryForEscapingStringAccents(eventTable.columnName.getSqlColumnNameWithTableName(), textSearch));
        }
        return criteria;
    }

    private Criteria getAllRootEventsWithDateBetweenDatesCriteria(Calendar start, Calendar finish, String textSearch) {
        EventTable eventTable = EventTable.getCurrent();
        Criteria criteria = new Criteria(eventTable);
        criteria.addWhere(buildCriterionForEventsWithEventAndPeriod(start.getTime(), finish.getTime()));
        // Requiring a start date here and requiring its absence in the without-date builder makes
        // the two root queries disjoint.
        criteria.addWhereIsNotNull(eventTable.columnStartDate);
        if (textSearch != null) {
            criteria.addWhere(SQLUtils.getQueryForEscapingStringAccents(eventTable.columnName.getSqlColumnNameWithTableName(), textSearch));
        }
        return criteria;
    }

    private Criteria getAllRootEventsWithoutDateBetweenDatesCriteria(Calendar start, Calendar finish, String textSearch) {
        EventTable eventTable = EventTable.getCurrent();
        Criteria criteria = new Criteria(eventTable);
        // The period test refers to timetable columns, which the inner join below brings into the
        // query, so an event matches when one of its timetable rows overlaps the period.
        criteria.addWhere(buildCriterionForEventTimeTablesAndPeriod(start.getTime(), finish.getTime()));
        criteria.addWhereIsNull(eventTable.columnStartDate);
        criteria.addInnerJoin(eventTable.getEventTimeTablesRelationship());
        if (textSearch != null) {
            criteria.addWhere(SQLUtils.getQueryForEscapingStringAccents(eventTable.columnName.getSqlColumnNameWithTableName(), textSearch));
        }
        return criteria;
    }


    private Criterion buildCriterionForEventsWithEventAndPeriod(Date periodStartTime, Date periodEndTime) {
        EventTable eventTable = EventTable.getCurrent();
        Criterion criterion = new Criterion();
        criterion.setOperator(CriterionOperator.OR);
        // The three ORed BETWEEN tests form an overlap check: the event starts in the period, ends
        // in it, or contains its start. For 1–31 March, an event from 20 February to 5 April fails
        // the first two tests but passes the third. With a null end date, only the first test can
        // hold under SQL null rules.
        criterion.addOperandBetween(eventTable.columnStartDate, periodStartTime.getTime(), periodEndTime.getTime());
        criterion.addOperandBetween(eventTable.columnEndDate, periodStartTime.getTime(), periodEndTime.getTime());
        criterion.addOperandBetween(periodStartTime.getTime(), eventTable.columnStartDate, eventTable.columnEndDate);

        return criterion;

    }

    private Criterion buildCriterionForEventTimeTablesAndPeriod(Date periodStartTime, Date periodEndTime) {
        EventTimeTableTable eventTimeTableTable = EventTimeTableTable.getCurrent();
        Criterion criterion = new Criterion();
        criterion.setOperator(CriterionOperator.OR);
        // Same overlap test on the timetable columns. The root without-date query also uses it on
        // top of the event table.
        criterion.addOperandBetween(eventTimeTableTable.columnStartDate, periodStartTime.getTime(), periodEndTime.getTime());
        criterion.addOperandBetween(eventTimeTableTable.columnEndDate, periodStartTime.getTime(), periodEndTime.getTime());
        criterion.addOperandBetween(periodStartTime.getTime(), eventTimeTableTable.columnStartDate, eventTimeTableTable.columnEndDate);
        return criterion;
    }

    /**
     * FUNCIONES DE FORMATEO
     */
    public String formatEventInfoTimeWithoutDate(IEventInfo eventInfo) {
        return eventInfoFormatter.formatEventInfoTimeWithoutDate(eventInfo);
    }

    public String formatEventInfoTimeWithDateIfNeeded(IEventInfo eventInfo) {
        return eventInfoFormatter.formatEventInfoTimeWithDateIfNeeded(eventInfo);
    }

    public String formatEventInfoDate(IEventInfo eventInfo) {
        return eventInfoFormatter.formatEventInfoDate(eventInfo);
    }


    ///
    ///  COMPARADOR
    ///
    class IEventInfoComparator implements Comparator<IEventInfo> {
        @Override
        public int compare(IEventInfo lhs, IEventInfo rhs) {
            // Ascending by start date; those without one (roots dated by their timetables) go last.
            if (lhs.getStartDate() == null || rhs.getStartDate() == null) {
                // With one side null, == is true only when both are null, which gives 0. Otherwise
                // the null side sorts after the non-null one.
                return lhs.getStartDate() == rhs.getStartDate() ? 0 : lhs.getStartDate() == null ? 1 : -1;
            }
            return lhs.getStartDate().compareTo(rhs.getStartDate());
        }
    }
}
