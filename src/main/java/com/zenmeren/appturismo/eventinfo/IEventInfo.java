/*
 * A common read-only view that the manager returns for both event rows and timetable rows, so that
 * one list can mix them and sort them by start date. It exposes identity, dates, text, location,
 * media, and links to parent, children and timetable entries.
 */
package com.zenmeren.appturismo.eventinfo;

import com.zenmeren.appturismo.model.EventImage;
import com.zenmeren.appturismo.model.EventVideo;
import com.zenmeren.appturismo.model.POI;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;

public interface IEventInfo {
    public Long               getOid();


    /**
     * The manager's comparator sorts on this value, putting a null last.
     */
    public Date               getStartDate();

    public Date               getEndDate();


    public String             getName();

    public LatLng             getLocation();

    public  POI               getPoi();

    public String             getEventDescription();

    public ArrayList<EventVideo>         getEventVideos();

    public ArrayList<EventImage>         getEventImages();

    public String             getAddress();

    public String             getDateString();

    public String             getHourString();

    public String             getEventImage();

    public IEventInfo         getParentEventInfo();

    /**
     * The list is raw, so callers must cast its elements themselves.
     */
    public ArrayList          getChildrenEventInfos();

    public ArrayList<IEventInfo>  getAllTimetableEventInfos();



}
