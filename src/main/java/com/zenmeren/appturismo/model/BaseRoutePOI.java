/*
 * Holds one link row between a route and a POI, with placemark and audit columns, in
 * valuesByColumn keyed by RoutePOITable columns. Each side is kept twice: as a foreign key in its
 * id column and as a cached related object in a relationship slot. Setting an id drops the cached
 * object, while setting an object writes its oid as the id and then caches the object. Id getters
 * fall back to the cached object's oid when no key is stored, and object getters discard a cached
 * object whose oid disagrees with the id, then look the row up by primary key.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseRoutePOI extends com.zenmeren.mdf.BaseTableObject {

	/**
	 * Creates a concrete RoutePOI and fills it from the parcel.
	 */
	public static final Parcelable.Creator<RoutePOI> CREATOR = new Parcelable.Creator<RoutePOI>() {
		public RoutePOI createFromParcel(Parcel in) {
			RoutePOI obj = new RoutePOI();
			obj.readFromParcel(in);
			return obj;
		}
		
		public RoutePOI[] newArray(int size) {
			return new RoutePOI[size];
		}
	};

	/**
	 * The inherited table, cast once to reach the column and relationship fields.
	 */
	private BaseRoutePOITable thisTable;
	
	public BaseRoutePOI() {
		super(RoutePOITable.getCurrent());
		thisTable = (BaseRoutePOITable) table;
	}
	
	public Long getOid() {
		com.zenmeren.mdf.MDFTableKey tableKey = (com.zenmeren.mdf.MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		return tableKey == null ? null : tableKey.getValue();
	}
	
	public com.zenmeren.mdf.MDFTableKey getOidAsMDFTableKey() {
		return (com.zenmeren.mdf.MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long value) {
		valuesByColumn.put(thisTable.columnOid,
				value == null ? null : new com.zenmeren.mdf.MDFTableKey(value, thisTable));
	}

	public void setOidWithMDFTableKey(com.zenmeren.mdf.MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid, value);
	}

	public Long getRouteId() {
		// With no key, the id comes from the cached route: a link given an unsaved route stores a
		// null key, and once that route's oid becomes 7 this returns 7.
		com.zenmeren.mdf.MDFTableKey tableKey = (com.zenmeren.mdf.MDFTableKey) valuesByColumn.get(thisTable.columnRouteId);
		if (tableKey == null) {
			Route relObj = (Route) getValue(thisTable.routeRelationship);
			return relObj != null ? relObj.getOid() : null;
		} else {
			return tableKey.getValue();
		}
	}
	
	public com.zenmeren.mdf.MDFTableKey getRouteIdAsMDFTableKey() {
		return (com.zenmeren.mdf.MDFTableKey) valuesByColumn.get(thisTable.columnRouteId);
	}

	public void setRouteId(Long anId) {
		valuesByColumn.put(thisTable.columnRouteId,
				anId == null ? null : new com.zenmeren.mdf.MDFTableKey(anId, RouteTable.getCurrent()));
		// Drops the cached route so getRoute looks up the new id instead of returning an object
		// for the old one.
		setValue(thisTable.routeRelationship, null);
	}
	
	public void setRouteIdWithMDFTableKey(com.zenmeren.mdf.MDFTableKey anId) {
		valuesByColumn.put(thisTable.columnRouteId, anId);
		setValue(thisTable.routeRelationship, null);
	}

	public String getPlacemarkId() {
		return (String) valuesByColumn.get(thisTable.columnPlacemarkId);
	}

	public void setPlacemarkId(String value) {
		valuesByColumn.put(thisTable.columnPlacemarkId, value);
	}

	public String getPlacemarkName() {
		return (String) valuesByColumn.get(thisTable.columnPlacemarkName);
	}

	public void setPlacemarkName(String value) {
		valuesByColumn.put(thisTable.columnPlacemarkName, value);
	}

	public Long getPoiId() {
		com.zenmeren.mdf.MDFTableKey tableKey = (com.zenmeren.mdf.MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
		// As with the route id, a missing key falls back to the cached POI's oid.
		if (tableKey == null) {
			POI relObj = (POI) getValue(thisTable.poiRelationship);
			return relObj != null ? relObj.getOid() : null;
		} else {
			return tableKey.getValue();
		}
	}
	
	public com.zenmeren.mdf.MDFTableKey getPoiIdAsMDFTableKey() {
		return (com.zenmeren.mdf.MDFTableKey) valuesByColumn.get(thisTable.columnPoiId);
	}

	public void setPoiId(Long anId) {
		valuesByColumn.put(thisTable.columnPoiId,
				anId == null ? null : new com.zenmeren.mdf.MDFTableKey(anId, POITable.getCurrent()));
		// Clears the cached POI so it cannot disagree with the new id.
		setValue(thisTable.poiRelationship, null);
	}
	
	public void setPoiIdWithMDFTableKey(com.zenmeren.mdf.MDFTableKey anId) {
		valuesByColumn.put(thisTable.columnPoiId, anId);
		setValue(thisTable.poiRelationship, null);
	}

	public String getStatus() {
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String value) {
		valuesByColumn.put(thisTable.columnStatus, value);
	}

	public Long getUseralta() {
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long value) {
		valuesByColumn.put(thisTable.columnUseralta, value);
	}

	public Long getUsermod() {
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long value) {
		valuesByColumn.put(thisTable.columnUsermod, value);
	}

	public Long getUserbaja() {
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long value) {
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}

	public java.lang.Integer getFechaalta() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(java.lang.Integer value) {
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}

	public java.lang.Integer getFechamod() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(java.lang.Integer value) {
		valuesByColumn.put(thisTable.columnFechamod, value);
	}

	public java.lang.Integer getFechabaja() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(java.lang.Integer value) {
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}

	public java.lang.Integer getSinVersion() {
		return (java.lang.Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(java.lang.Integer value) {
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}

	/**
	 * Order matters: setRouteId clears the relationship slot, so the object is stored only after
	 * it.
	 */
	public void setRoute(Route aRoute) {
		if (aRoute == null) {
			setRouteId(null);
		} else {
			setRouteId(aRoute.getOid());
		}
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("route", aRoute);
		}
		setValue(thisTable.routeRelationship, aRoute);
	}
	
	public Route getRoute() {
		Route relatedObject = (Route) getValue(thisTable.routeRelationship);
		Long anId = getRouteId();
		if (relatedObject != null) {
			// Two null oids count as a match, so an unsaved cached route is returned without any
			// lookup.
			if (relatedObject.getOid() == null ? anId == null : relatedObject.getOid().equals(anId)) {
				return relatedObject;
			} else {
				// If the cached route has oid 5 while the key holds 9, the cache is dropped and
				// row 9 is looked up below.
				setValue(thisTable.routeRelationship, null);
				relatedObject = null;
			}
		}
		if (anId != null) {
			// The lookup result is cached even when it is null.
			relatedObject = (Route) RouteTable.getCurrent().findOneByPk(anId);
			setValue(thisTable.routeRelationship, relatedObject);
		}
		return relatedObject;
	}
	
	/**
	 * Returns the slot as is, with no id check and no query.
	 */
	public Route getRouteWithoutFetch() {
		return (Route) getValue(thisTable.routeRelationship);
	}

	/**
	 * Same order as setRoute: the id is set first, which clears the slot, then the POI is cached.
	 */
	public void setPoi(POI aPOI) {
		if (aPOI == null) {
			setPoiId(null);
		} else {
			setPoiId(aPOI.getOid());
		}
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("poi", aPOI);
		}
		setValue(thisTable.poiRelationship, aPOI);
	}
	
	public POI getPoi() {
		POI relatedObject = (POI) getValue(thisTable.poiRelationship);
		Long anId = getPoiId();
		if (relatedObject != null) {
			// Same rule as getRoute: a cached POI is kept only when its oid equals the current id,
			// both null included.
			if (relatedObject.getOid() == null ? anId == null : relatedObject.getOid().equals(anId)) {
				return relatedObject;
			} else {
				setValue(thisTable.poiRelationship, null);
				relatedObject = null;
			}
		}
		if (anId != null) {
			// Fetches the POI by primary key and caches it, including a null result.
			relatedObject = (POI) POITable.getCurrent().findOneByPk(anId);
			setValue(thisTable.poiRelationship, relatedObject);
		}
		return relatedObject;
	}
	
	public POI getPoiWithoutFetch() {
		return (POI) getValue(thisTable.poiRelationship);
	}

}
