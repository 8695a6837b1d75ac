// Stand-in for osmbonuspack 3.x's ExtendedOverlayItem (not served), on osmdroid's OverlayItem: a marker with a related object
// that opens an InfoWindow above itself.
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.OverlayItem;

public class ExtendedOverlayItem extends OverlayItem {

	private String mDescription;
	private Object mRelatedObject;

	public ExtendedOverlayItem(String aTitle, String aDescription, GeoPoint aGeoPoint, Context context) {
		super(aTitle, aDescription, aGeoPoint);
		mDescription = aDescription;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setRelatedObject(Object o) {
		mRelatedObject = o;
	}

	public Object getRelatedObject() {
		return mRelatedObject;
	}

	/** Opens the bubble above the marker (its height), or at the point when the item has no marker. */
	public void showBubble(InfoWindow bubble, MapView mapView, boolean panIntoView) {
		Drawable marker = getMarker(0);
		int offsetY = marker != null ? -marker.getIntrinsicHeight() : 0;
		bubble.open(this, 0, offsetY);
		if (panIntoView) {
			mapView.getController().animateTo(getPoint());
		}
	}
}
