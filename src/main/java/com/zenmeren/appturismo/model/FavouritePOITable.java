/*
 * Keeps the latest constructed table in a static field and lists the POIs that have a favourites
 * link, ordered by name.
 */
package com.zenmeren.appturismo.model;

import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public class FavouritePOITable extends BaseFavouritePOITable {
	private static FavouritePOITable CURRENT = null;
	public static FavouritePOITable getCurrent() {
		return CURRENT;
	}
	/**
	 * Each construction overwrites CURRENT, so getCurrent returns the newest instance, or null
	 * before any is built.
	 */
	public FavouritePOITable() {
		CURRENT = this; // PATRON SINGLETON
	}

	/**
	 * Needs POITable.getCurrent() to be set; the inner join keeps only POIs with a matching
	 * favourites row, ascending by name.
	 */
	public ArrayList<POI> getAllPOIFavoritosOrderedByName () {
		POITable poiTable = POITable.getCurrent();
		Criteria crit = new Criteria(poiTable);
		crit.addInnerJoin(poiTable.getFavouritesRelationship());
		crit.setOrderBy(poiTable.columnName, true);

		return poiTable.findWithCriteria(crit);
	}
}
