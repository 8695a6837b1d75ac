package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Row object for the favourite-route table. Every field lives in valuesByColumn, keyed by the
 * table's DatabaseColumn, so a field that was never set reads as null.
 */
public abstract class BaseFavouriteRoute extends BaseTableObject { 
	
	private BaseFavouriteRouteTable thisTable;
	
	public BaseFavouriteRoute() {
		super(FavouriteRouteTable.getCurrent());
		// Cached cast so the getters can reach the column fields. FavouriteRouteTable.getCurrent()
		// must return a BaseFavouriteRouteTable, or this throws ClassCastException.
		thisTable = (BaseFavouriteRouteTable)this.table;
	}
	
	/**
	 * The getter for field oid
	 *
	 */
	public Long getOid() {
		MDFTableKey value = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		return value == null ? null : value.getValue(); 
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * The setter for field oid
	 *
	 */
	public void setOid(Long value) {
		valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value,thisTable));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid,value);
	}	

	/**
	 * The getter for field route_id
	 *
	 */
	public Long getRouteId() {
		// When the key column is empty, the id comes from a Route already attached through the
		// relationship, so a route set as an object still reports its id.
		MDFTableKey value = (MDFTableKey)valuesByColumn.get(thisTable.columnRouteId);
		if (value == null) {
			Route objectValue = (Route)getValue(thisTable.routeRelationship);
			return objectValue != null ? objectValue.getOid() : null;
		}
		return value.getValue(); 
	}
	
	public MDFTableKey getRouteIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnRouteId);
	}

	/**
	 * The setter for field route_id
	 *
	 */
	public void setRouteId(Long value) {
		valuesByColumn.put(thisTable.columnRouteId, value == null ? null : new MDFTableKey(value,RouteTable.getCurrent()));
		// Drops the cached Route so the next getRoute() loads the row that matches the new key.
		setValue(thisTable.routeRelationship, null);
	}
	
	public void setRouteIdWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnRouteId,value);
		setValue(thisTable.routeRelationship, null);	
	}	

	/**
	 * The getter for field status
	 *
	 */
	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}

	/**
	 * The setter for field status
	 *
	 */
	public void setStatus(String value) {
		valuesByColumn.put(thisTable.columnStatus, value);
	}	

	/**
	 * The getter for field useralta
	 *
	 */
	public Long getUseralta() {
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}

	/**
	 * The setter for field useralta
	 *
	 */
	public void setUseralta(Long value) {
		valuesByColumn.put(thisTable.columnUseralta, value);
	}	

	/**
	 * The getter for field usermod
	 *
	 */
	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}

	/**
	 * The setter for field usermod
	 *
	 */
	public void setUsermod(Long value) {
		valuesByColumn.put(thisTable.columnUsermod, value);
	}	

	/**
	 * The getter for field userbaja
	 *
	 */
	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}

	/**
	 * The setter for field userbaja
	 *
	 */
	public void setUserbaja(Long value) {
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}	

	/**
	 * The getter for field fechaalta
	 *
	 */
	public Integer getFechaalta() {
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}

	/**
	 * The setter for field fechaalta
	 *
	 */
	public void setFechaalta(Integer value) {
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}	

	/**
	 * The getter for field fechamod
	 *
	 */
	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}

	/**
	 * The setter for field fechamod
	 *
	 */
	public void setFechamod(Integer value) {
		valuesByColumn.put(thisTable.columnFechamod, value);
	}	

	/**
	 * The getter for field fechabaja
	 *
	 */
	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}

	/**
	 * The setter for field fechabaja
	 *
	 */
	public void setFechabaja(Integer value) {
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}	

	/**
	 * The getter for field sin_version
	 *
	 */
	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}

	/**
	 * The setter for field sin_version
	 *
	 */
	public void setSinVersion(Integer value) {
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}	

    /**
     * The setter for field route
     * 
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
		// This must come after setRouteId, which clears the relationship. Swapping the two would
		// leave the cache empty.
		setValue(thisTable.routeRelationship, aRoute);
	}

    /**
     * The getter for field route
     *
     */
	public Route getRoute() {
		Route result = (Route)getValue(thisTable.routeRelationship);
		Long fkValue = getRouteId();
		// A cached Route is reused only while its oid equals the key. Otherwise it is discarded
		// and reloaded.
		if (result != null) {
			if (result.getOid() == null ? fkValue == null : result.getOid().equals(fkValue)) {
				return result;
			} else {
				setValue(thisTable.routeRelationship, null);
				result = null;
			}
		}
		if (fkValue != null) {
			// Queries RouteTable whenever the cache is empty and the key is set. If no row is
			// found, the cache stays null.
			result = (Route)RouteTable.getCurrent().findOneByPk(fkValue);
			setValue(thisTable.routeRelationship, result);
		}
		return result;
	}
	
	public Route getRouteWithoutFetch() {
		// Never queries and never checks the key, so the result may be null or differ from
		// getRoute().
		Route result = (Route)getValue(thisTable.routeRelationship);
		return result;
	}


public static final Parcelable.Creator<FavouriteRoute> CREATOR = new Parcelable.Creator<FavouriteRoute>() {
    public FavouriteRoute createFromParcel(Parcel in) {
			// A parcel is read into a new instance built with the no-argument constructor.
			FavouriteRoute o = new FavouriteRoute();
			o.readFromParcel(in);
			return o;
	}
	
    public FavouriteRoute[] newArray(int size) {
        return new FavouriteRoute[size];
    }
};
	
}
