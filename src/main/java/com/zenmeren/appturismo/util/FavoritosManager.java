/*
 * Marks and unmarks points of interest and routes as favourites by adding or deleting rows, keyed
 * by the item's oid, in the matching favourites table. Each write is reported to TrackerManager as
 * an ON or OFF event carrying the item's name. The manage* methods toggle: they ask isFavorito
 * first and then call the matching add or remove method. The POI and route methods follow the same
 * pattern on separate tables.
 */
package com.zenmeren.appturismo.util;

import com.zenmeren.appturismo.model.FavouritePOI;
import com.zenmeren.appturismo.model.FavouritePOITable;
import com.zenmeren.appturismo.model.FavouriteRoute;
import com.zenmeren.appturismo.model.FavouriteRouteTable;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.Route;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.criteria.Criteria;

public class FavoritosManager {

	/**
	 * An item counts as a favourite when at least one row holds its oid, so any number of
	 * duplicate rows still gives true.
	 */
	public static boolean isFavorito(POI poi) {
		FavouritePOITable favPOITable = FavouritePOITable.getCurrent();
		
		Criteria criteria = new Criteria(favPOITable);
		criteria.addWhereEquals(favPOITable.columnPoiId, poi.getOid());
		
		return favPOITable.countWithCriteria(criteria) > 0;
	}
	
	/**
	 * Does not check for an existing row itself; managePOIAsFavorito checks isFavorito before
	 * calling it.
	 */
	public static void addPOIAsFavorito(POI poi) {
		try {
			FavouritePOI pf = new FavouritePOI();
			pf.setPoiId(poi.getOid());
			pf.save();
			
			TrackerManager.getInstance().trackEvent("FAVORITOS", "FAVORITOS_POI_ON", 
					StringUtils.getStringNullSafe(poi.getName()));
		}
		catch (Exception e) {
			// Any failure while saving or tracking is printed and swallowed, so the caller gets no
			// sign that the favourite was not stored.
			e.printStackTrace();
		}
	}
	
	public static void removePOIAsFavorito(POI poi) {
		try {
			FavouritePOITable favPOITable = FavouritePOITable.getCurrent();
			
			Criteria criteria = new Criteria(favPOITable);
			criteria.addWhereEquals(favPOITable.columnPoiId, poi.getOid());
			
			// Fetches a single matching row, so only one row is deleted even if several hold the
			// same oid.
			FavouritePOI pf = favPOITable.findOneWithCriteria(criteria);
			// The OFF event is sent before the null check, so it is recorded even when no matching
			// row exists.
			TrackerManager.getInstance().trackEvent("FAVORITOS", "FAVORITOS_POI_OFF", 
					StringUtils.getStringNullSafe(poi.getName()));
			if (pf != null) {
				pf.hardDelete();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles the state: an existing favourite is removed, otherwise it is added.
	 */
	public static void managePOIAsFavorito(POI poi) {
		if (isFavorito(poi)) {
			removePOIAsFavorito(poi);
		}
		else {
			addPOIAsFavorito(poi);
		}
	}
	
	/**
	 * Same lookup as the POI version, but on the route favourites table and its route id column.
	 */
	public static boolean isFavorito(Route route) {
		FavouriteRouteTable favRouteTable = FavouriteRouteTable.getCurrent();
		
		Criteria criteria = new Criteria(favRouteTable);
		criteria.addWhereEquals(favRouteTable.columnRouteId, route.getOid());
		
		return favRouteTable.countWithCriteria(criteria) > 0;
	}
	
	public static void addRouteAsFavorito(Route route) {
		try {
			FavouriteRoute rf = new FavouriteRoute();
			rf.setRouteId(route.getOid());
			rf.save();
			
			TrackerManager.getInstance().trackEvent("FAVORITOS", "FAVORITOS_RUTA_ON", 
					StringUtils.getStringNullSafe(route.getName()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void removeRouteAsFavorito(Route route) {
		try {
			FavouriteRouteTable favRouteTable = FavouriteRouteTable.getCurrent();
			
			Criteria criteria = new Criteria(favRouteTable);
			criteria.addWhereEquals(favRouteTable.columnRouteId, route.getOid());
			
			// As with POIs, the OFF event is sent whether or not a row is found, and only one
			// matching row is deleted.
			FavouriteRoute rf = favRouteTable.findOneWithCriteria(criteria);
			TrackerManager.getInstance().trackEvent("FAVORITOS", "FAVORITOS_RUTA_OFF", 
					StringUtils.getStringNullSafe(route.getName()));
			if (rf != null) {
				rf.hardDelete();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Toggles a route's favourite state in the same way as managePOIAsFavorito.
	 */
	public static void manageRouteAsFavorito(Route route) {
		if (isFavorito(route)) {
			removeRouteAsFavorito(route);
		}
		else {
			addRouteAsFavorito(route);
		}
	}
}
