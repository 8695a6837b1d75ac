package com.zenmeren.commons;

import android.graphics.drawable.Drawable;
import android.location.Location;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.zenmeren.commons.utils.GeoUtils;

import java.util.ArrayList;

/**
 * Marks on a map, with the default marker, the points of an IMapDelegate that have a location.
 */
public class SimpleMapDataSourceOverlay extends ItemizedOverlay<OverlayItem> {

	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public SimpleMapDataSourceOverlay(Drawable defaultMarker) {
		super(defaultMarker);
		populate();
	}

	/**
	 * Reads the points of the data source again.
	 */
	public void setMapDataSource(IMapDelegate mapDataSource) {
		items.clear();
		for (int i = 0; i < mapDataSource.getNumPuntos(); i++) {
			Location location = mapDataSource.getPuntoLocation(i);
			if (location != null) {
				items.add(new OverlayItem(GeoUtils.toGeoPoint(location), null, null));
			}
		}
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
