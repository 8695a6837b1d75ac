/*
 * Holds one route record: its column values live in the inherited valuesByColumn map, keyed by
 * RouteTable columns, and it reaches three related lists: route-POI link rows, favourite rows, and
 * POIs found through the link rows. The link and favourite getters are lazy. They return the
 * stored list if there is one; otherwise they query by this route's oid and store the result, or
 * hand back an unstored empty list when there is no oid. Counts are queried once and kept in
 * fields that nothing here clears. setPois, addPunto and removePunto edit the pois field and the
 * link list together.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public abstract class BaseRoute extends com.zenmeren.mdf.BaseTableObject {

	/**
	 * Builds a concrete Route rather than a BaseRoute, so a parcelled object comes back bound to
	 * the current RouteTable through the constructor and is then filled by readFromParcel.
	 */
	public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
		public Route createFromParcel(Parcel in) {
			Route obj = new Route();
			obj.readFromParcel(in);
			return obj;
		}
		
		public Route[] newArray(int size) {
			return new Route[size];
		}
	};

	/**
	 * Same object as the inherited table, cast once so the column and relationship fields can be
	 * reached without casting on every access.
	 */
	private BaseRouteTable thisTable;

	/**
	 * Cached count of link rows for this route; null means not yet queried, and later add or
	 * remove calls do not update it.
	 */
	private Integer countroutePOIs;

	private Integer countfavourites;

	/**
	 * POIs of this route, filled by addPunto or setPois or derived by getPois; null until one of
	 * them runs.
	 */
	private ArrayList<POI> pois;
	private Integer countpois;
	
	public BaseRoute() {
		// The cast below only succeeds if the current RouteTable is a BaseRouteTable.
		super(RouteTable.getCurrent());
		thisTable = (BaseRouteTable) table;
	}
	
	public Long getOid() {
		// The oid is stored wrapped in an MDFTableKey, so an unset oid reads as null.
		com.zenmeren.mdf.MDFTableKey tableKey = (com.zenmeren.mdf.MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		return tableKey == null ? null : tableKey.getValue();
	}
	
	public com.zenmeren.mdf.MDFTableKey getOidAsMDFTableKey() {
		return (com.zenmeren.mdf.MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long value) {
		// Null clears the key; any other value is wrapped with this route's table.
		valuesByColumn.put(thisTable.columnOid,
				value == null ? null : new com.zenmeren.mdf.MDFTableKey(value, thisTable));
	}

	public void setOidWithMDFTableKey(com.zenmeren.mdf.MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid, value);
	}

	public String getName() {
		return (String) valuesByColumn.get(thisTable.columnName);
	}

	public void setName(String value) {
		valuesByColumn.put(thisTable.columnName, value);
	}

	public String getKml() {
		return (String) valuesByColumn.get(thisTable.columnKml);
	}

	/**
	 * A local path, when set, wins; otherwise the KML URL is resolved to a file through
	 * MDFFileManager; with neither set the result is null.
	 */
	public java.io.File getKmlLocalFile() {
		return getKmlLocalPath() != null ? new java.io.File(getKmlLocalPath()) : 
					(getKml() != null ? com.zenmeren.mdf.MDFFileManager.getInstance().getFileForMDFUrl(getKml()) : null);
	}

	public void setKmlLocalPath(String value) {
		valuesByColumn.put(thisTable.columnKmlLocalPath, value);
	}

	public String getKmlLocalPath() {
		return (String) valuesByColumn.get(thisTable.columnKmlLocalPath);
	}

	public void setKml(String value) {
		valuesByColumn.put(thisTable.columnKml, value);
	}

	public Float getDistance() {
		return (Float) valuesByColumn.get(thisTable.columnDistance);
	}

	public void setDistance(Float value) {
		valuesByColumn.put(thisTable.columnDistance, value);
	}

	public String getRouteDescription() {
		return (String) valuesByColumn.get(thisTable.columnRouteDescription);
	}

	public void setRouteDescription(String value) {
		valuesByColumn.put(thisTable.columnRouteDescription, value);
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

	public Integer getFechaalta() {
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer value) {
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}

	public Integer getFechamod() {
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer value) {
		valuesByColumn.put(thisTable.columnFechamod, value);
	}

	public Integer getFechabaja() {
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer value) {
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}

	public Integer getSinVersion() {
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer value) {
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}

	public void setRoutePOIs(ArrayList<RoutePOI> values) {
		// The change is recorded only while tracking is on, and before the list is stored.
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("routePOIs", values);
		}
		setValue(thisTable.routePOIsRelationship, values);
	}

	/**
	 * When no list is stored yet, the existing rows are loaded and stored before adding, and
	 * later changes to the stored list are seen through the relationship.
	 */
	public void addRoutePOI(RoutePOI element) {
		// Reads the stored list without querying.
		ArrayList<RoutePOI> values = getValueAsArray(thisTable.routePOIsRelationship);
		if (values == null) {
			// getRoutePOIs may return a fresh list that it did not store, so storing it here keeps
			// the new element inside the relationship.
			values = getRoutePOIs();
			setValue(thisTable.routePOIsRelationship, values);
		}
		values.add(element);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("routePOIs", values);
		}
	}
	
	public void removeRoutePOI(RoutePOI element) {
		ArrayList<RoutePOI> values = getValueAsArray(thisTable.routePOIsRelationship);
		// With no stored list nothing is loaded or removed, and no change is recorded.
		if (values != null) {
			values.remove(element);
			
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("routePOIs", values);
			}	
		}
	}
	

	/**
	 * A loaded list is stored so later calls reuse it, while an unsaved route gets a new empty
	 * list each call that is never stored.
	 */
	public ArrayList<RoutePOI> getRoutePOIs() {
		ArrayList<RoutePOI> values = getValueAsArray(thisTable.routePOIsRelationship);
		if (values == null) {
			if (getOid()!=null) {
				boolean oldValue = checkRelationshipFieldChanges;
				// Tracking is turned off while the loaded rows are stored, so loading is not
				// recorded as an edit, then restored to its earlier value.
				checkRelationshipFieldChanges = false;
				values = retrieveRoutePOIs();
				setValue(thisTable.routePOIsRelationship, values);
				checkRelationshipFieldChanges = oldValue;
			} else {
				values = new ArrayList<RoutePOI>();
			}
		}
		return values;
	}

	public int getRoutePOIsCount() {
		// Counts RoutePOI rows whose route id equals this oid; the result is kept for every later
		// call.
		if (countroutePOIs == null) {
			RoutePOITable relTable = RoutePOITable.getCurrent();
			com.zenmeren.mdf.criteria.Criteria criteria = new com.zenmeren.mdf.criteria.Criteria(relTable);
			criteria.addWhereEquals(relTable.columnRouteId, getOid());
			countroutePOIs = relTable.countWithCriteria(criteria);
		}
		return countroutePOIs;
	}

	/**
	 * Same result as routePOIsWithoutFetch: the stored list or null, with no query.
	 */
	public ArrayList<RoutePOI> getRoutePOIsWithoutFetch() {
		return getValueAsArray(thisTable.routePOIsRelationship);
	}
	
	public ArrayList<RoutePOI> retrieveRoutePOIs() {
		return RoutePOITable.getCurrent().findWithColumn(RoutePOITable.getCurrent().columnRouteId, getOid()); 
	}
	
	public ArrayList<RoutePOI> routePOIsWithoutFetch() {
		return getValueAsArray(thisTable.routePOIsRelationship);
	}

	public void setFavourites(ArrayList<FavouriteRoute> values) {
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("favourites", values);
		}
		setValue(thisTable.favouritesRelationship, values);
	}

	/**
	 * Same lazy store-then-add pattern as addRoutePOI, for favourite rows.
	 */
	public void addFavouriteRoute(FavouriteRoute element) {
		ArrayList<FavouriteRoute> values = getValueAsArray(thisTable.favouritesRelationship);
		if (values == null) {
			values = getFavourites();
			setValue(thisTable.favouritesRelationship, values);
		}
		values.add(element);
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("favourites", values);
		}
	}
	
	/**
	 * Removes only from an already stored list; otherwise nothing happens.
	 */
	public void removeFavouriteRoute(FavouriteRoute element) {
		ArrayList<FavouriteRoute> values = getValueAsArray(thisTable.favouritesRelationship);
		if (values != null) {
			values.remove(element);
			
			if (checkRelationshipFieldChanges) {
				addChangedRelationshipField("favourites", values);
			}	
		}
	}
	

	/**
	 * Loads favourites by route id with tracking off, stores them, and returns an unstored empty
	 * list for an unsaved route.
	 */
	public ArrayList<FavouriteRoute> getFavourites() {
		ArrayList<FavouriteRoute> values = getValueAsArray(thisTable.favouritesRelationship);
		if (values == null) {
			if (getOid()!=null) {
				boolean oldValue = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				values = retrieveFavourites();
				setValue(thisTable.favouritesRelationship, values);
				checkRelationshipFieldChanges = oldValue;
			} else {
				values = new ArrayList<FavouriteRoute>();
			}
		}
		return values;
	}

	public int getFavouritesCount() {
		// Counts favourite rows for this oid once and caches the number.
		if (countfavourites == null) {
			FavouriteRouteTable relTable = FavouriteRouteTable.getCurrent();
			com.zenmeren.mdf.criteria.Criteria criteria = new com.zenmeren.mdf.criteria.Criteria(relTable);
			criteria.addWhereEquals(relTable.columnRouteId, getOid());
			countfavourites = relTable.countWithCriteria(criteria);
		}
		return countfavourites;
	}

	public ArrayList<FavouriteRoute> getFavouritesWithoutFetch() {
		return getValueAsArray(thisTable.favouritesRelationship);
	}
	
	public ArrayList<FavouriteRoute> retrieveFavourites() {
		return FavouriteRouteTable.getCurrent().findWithColumn(FavouriteRouteTable.getCurrent().columnRouteId, getOid()); 
	}
	
	public ArrayList<FavouriteRoute> favouritesWithoutFetch() {
		return getValueAsArray(thisTable.favouritesRelationship);
	}

	/**
	 * Rebuilds both the POI list and the link rows from values; a null values list throws at the
	 * loop.
	 */
	public void setPois(ArrayList<POI> values) {
		if (pois == null) {
			pois = new ArrayList<POI>();
		} else {
			pois.clear();
		}
		
		// This may load the link rows first; clearing them records no change by itself, so the
		// recorded change comes from the addRoutePOI calls that follow.
		ArrayList<RoutePOI> routePOIs = getRoutePOIs();
		routePOIs.clear();
		
		for (POI element : values) {
			addPunto(element);
		}
	}
	
	public void addPunto(POI element) {
		if (pois == null) {
			pois = new ArrayList<POI>();
		}
		
		pois.add(element);
		
		// An existing link row from the POI's own list whose route id equals this oid is reused,
		// and the method returns after the first one; with no oid a new link row is always made.
		for (RoutePOI existingElement : element.getRoutePOIs()) {
			if (getOid() != null && getOid().equals(existingElement.getRouteId())) {
				addRoutePOI(existingElement);
				return;
			}
		}
		RoutePOI newElement = new RoutePOI();
		// Requires this object to be a Route, or the cast fails.
		newElement.setRoute((Route) this);
		newElement.setPoi(element);
		addRoutePOI(newElement);
	}
	
	/**
	 * Only the first link whose poi id equals the element's oid is removed.
	 */
	public void removePunto(POI element) {
		if (pois != null) {
			pois.remove(element);
		}
		
		ArrayList<RoutePOI> values = getRoutePOIs();
		RoutePOI objectToDelete = null;
		for (RoutePOI aux : values) {
			// Link rows are matched by poi id against the element's oid, so a POI with no oid
			// matches none.
			if (aux.getPoiId() != null && aux.getPoiId().equals(element.getOid())) {
				objectToDelete = aux;
				break;
			}
		}
		if (objectToDelete != null) {
			removeRoutePOI(objectToDelete);
		}
	}

	/**
	 * Returns the cached list, or derives it from stored link rows, or queries when there is an
	 * oid; an unsaved route with no stored links yields null, unlike getRoutePOIs.
	 */
	public ArrayList<POI> getPois() {
		if (pois == null) {
			ArrayList<RoutePOI> routePOIs = getValueAsArray(thisTable.routePOIsRelationship);
			if (routePOIs == null) {
				if (getOid()!=null) {
					boolean oldValue = checkRelationshipFieldChanges;
					checkRelationshipFieldChanges = false;
					// Only the POIs are stored here; the link list stays unloaded.
					pois = retrievePois(); 
					checkRelationshipFieldChanges = oldValue;
				}
			} else {
				pois = new ArrayList<POI>();
				for (RoutePOI aElement : routePOIs) {
					// Link rows whose POI cannot be found are skipped, so the list can be shorter
					// than the link list.
					if (aElement.getPoi() != null) {
						pois.add(aElement.getPoi());
					}
				}
			}
		}
		return pois;	
	}
	
	public int getPoisCount() {
		if (countpois == null) {
			// Counts POIs joined to their link rows where the link's route id equals this oid, and
			// caches the number in countpois.
			com.zenmeren.appturismo.model.BasePOITable pOITable = (com.zenmeren.appturismo.model.BasePOITable) ((BaseAppTurismoDatabase) table.getDatabase()).pOITable;
			com.zenmeren.appturismo.model.BaseRoutePOITable routePOITable = (com.zenmeren.appturismo.model.BaseRoutePOITable) ((BaseAppTurismoDatabase) table.getDatabase()).routePOITable;
			com.zenmeren.mdf.criteria.Criteria criteria = new com.zenmeren.mdf.criteria.Criteria(pOITable);
			criteria.addInnerJoin(pOITable.getRoutePOIsRelationship());
			criteria.addWhereEquals(routePOITable.columnRouteId, getOid());
			countpois = pOITable.countWithCriteria(criteria);
		}
		return countpois;
	}

	public ArrayList<POI> getPoisWithoutFetch() {
		return pois;
	}

	/**
	 * Returns null for an unsaved route instead of an empty list.
	 */
	public ArrayList<POI> retrievePois() {
		if (this.getOid() != null) {
			com.zenmeren.appturismo.model.BasePOITable pOITable = 
					(com.zenmeren.appturismo.model.BasePOITable) ((BaseAppTurismoDatabase) table.getDatabase()).pOITable;
			com.zenmeren.appturismo.model.BaseRoutePOITable rp = 
					(com.zenmeren.appturismo.model.BaseRoutePOITable) ((BaseAppTurismoDatabase) table.getDatabase()).routePOITable;
			com.zenmeren.mdf.criteria.Criteria criteria = new com.zenmeren.mdf.criteria.Criteria(pOITable);
			criteria.addInnerJoin(pOITable.getRoutePOIsRelationship());
			criteria.addWhereEquals(rp.columnRouteId, this.getOid());
			return pOITable.findWithCriteria(criteria);
		} else {
			return null;
		}
	}

}
