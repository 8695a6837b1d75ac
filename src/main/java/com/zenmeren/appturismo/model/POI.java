/*
 * Extends the generated POI entity with a distance from the device location, an ordering by that
 * distance, and a choice of which category to show on the map. getDistance and getMapCategory each
 * keep their first non-null result in a field. Later changes to the device location or to the
 * selected category are therefore not seen by the same instance. Category lookups go through the
 * POICategoryTable and POIPOICategoryTable singletons, which must be constructed first.
 */
package com.zenmeren.appturismo.model;

import com.zenmeren.appturismo.AppTurismoApplicationCache;
import com.zenmeren.commons.utils.GeoUtils;
import com.zenmeren.mdf.criteria.Criteria;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

public class POI extends BasePOI implements Comparable<POI> {
	private POICategory m_catMapCategory;
	private Double m_dDistance;


	/**
	 * Returns null when this POI or the device has no location; null is not cached, so a later
	 * call tries again.
	 */
	public Double getDistance () {
		if (m_dDistance == null) {
			GeoPoint geoPoint = null, myLocation = AppTurismoApplicationCache.getInstance().getDeviceLocation();
			LatLng location = this.getLocation();
			if (location != null && myLocation != null) {
				// GeoPoint takes microdegrees, so a latitude of 40.4168 becomes 40416800; the int
				// cast truncates toward zero.
				geoPoint = new GeoPoint((int) (location.latitude * 1E6), (int) (location.longitude * 1E6));
				m_dDistance = GeoUtils.getDistance(myLocation, geoPoint);
			}
		}
		return m_dDistance;
	}

	@Override
	public int compareTo(POI another) {
		// Computes and caches m_dDistance
		this.getDistance();
		// POIs without a distance sort after those with one; a missing other POI returns -1.
		if (another == null) {
			return -1;
		}
		Double dOther = another.getDistance();
		if (m_dDistance == null) {
			return dOther == null ? 0 : 1;
		} else if (dOther == null) {
			return -1;
		} else {
			return m_dDistance.compareTo(dOther);
		}
	}

	/**
	 * Walks the categories newest first and takes the first whose parent is catSelected. Without
	 * catSelected it takes the newest category. Otherwise it falls back to catSelected itself. The
	 * result is cached on the first call, and later arguments are ignored.
	 */
	public POICategory getMapCategory (POICategory catSelected) {
		if (m_catMapCategory == null) {
			ArrayList<POICategory> listPOICategory = this.getCategoriesMostRecentFirst();
			if (listPOICategory != null && !listPOICategory.isEmpty()) {
				if (catSelected != null) {
					for (POICategory cat : listPOICategory) {
						if (cat.getParentId() != null && cat.getParentId().equals(catSelected.getOid())) {
							m_catMapCategory = cat;
							break;
						}
					}
				} else {
					m_catMapCategory = listPOICategory.get(0);
				}
			}
			// Covers a POI with no categories, or with none under catSelected; if catSelected is
			// also null, the field stays null and the lookup runs again on the next call.
			if (m_catMapCategory == null) {
				m_catMapCategory = catSelected;
			}
		}
		return m_catMapCategory;
	}

	/**
	 * Joins categories to the link rows and filters on this POI's oid; "most recent" here means
	 * the highest oid comes first.
	 */
	public ArrayList<POICategory> getCategoriesMostRecentFirst () {
		Criteria crit = new Criteria(POICategoryTable.getCurrent());
		crit.addInnerJoin(POICategoryTable.getCurrent().getPoipoiCategoriesRelationship());
		crit.addWhereEquals(POIPOICategoryTable.getCurrent().columnPoiId, this.getOid());
		crit.setOrderBy(POICategoryTable.getCurrent().columnOid, false);
		return POICategoryTable.getCurrent().findWithCriteria(crit);
	}
}
