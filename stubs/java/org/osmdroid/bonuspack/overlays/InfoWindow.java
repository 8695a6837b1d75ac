// Stand-in for osmbonuspack 3.x's InfoWindow (not served), on osmdroid: a view inflated from a layout and shown on the MapView
// above a point; subclasses fill it in onOpen.
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.osmdroid.views.MapView;

public abstract class InfoWindow {

	protected View mView;
	protected boolean mIsVisible = false;
	protected MapView mMapView;

	public InfoWindow(int layoutResId, MapView mapView) {
		mMapView = mapView;
		LayoutInflater inflater = (LayoutInflater) mapView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup parent = (ViewGroup) mapView.getParent();
		mView = inflater.inflate(layoutResId, parent, false);
	}

	/** Shows the window above the item's point, offset in pixels (the item's marker height). */
	public void open(ExtendedOverlayItem item, int offsetX, int offsetY) {
		onOpen(item);
		MapView.LayoutParams lp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				item.getPoint(), MapView.LayoutParams.BOTTOM_CENTER, offsetX, offsetY);
		close();
		mMapView.addView(mView, lp);
		mIsVisible = true;
	}

	public void close() {
		if (mIsVisible) {
			mIsVisible = false;
			((ViewGroup) mView.getParent()).removeView(mView);
		}
	}

	public boolean isOpen() {
		return mIsVisible;
	}

	public abstract void onOpen(ExtendedOverlayItem item);
}
