/*
 * Fills and handles the map bubble for a route point of interest. Opening the bubble toggles it.
 * It then reads the RoutePOI attached to the marker, shows the POI's distance and category icon,
 * and wires the text area, disclosure arrow and icon to one click handler. A click opens the POI
 * detail screen when a POI was found and then always closes the bubble, so mPOI, set on each open,
 * links the two steps.
 */
package com.zenmeren.appturismo.rutas;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.RoutePOI;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.appturismo.util.DistanceUtils;

import org.osmdroid.bonuspack.overlays.DefaultInfoWindow;
import org.osmdroid.bonuspack.overlays.ExtendedOverlayItem;
import org.osmdroid.views.MapView;

public class CustomInfoWindow extends DefaultInfoWindow implements View.OnClickListener {

	private Context mContext;
	/**
	 * POI of the last opened marker. It is null when the marker carried no RoutePOI, and then
	 * clicks only close the bubble.
	 */
	private POI mPOI;
	
	public CustomInfoWindow(Context c, int layoutResId, MapView mapView) {
		super(layoutResId, mapView);
		mContext = c;
	}
	
	public void onOpen(ExtendedOverlayItem item) {
        // Calling onOpen on an open bubble closes it instead, matching the toggle in
        // CustomExtendedOverlayItem.
        if (isOpen()) {
           close();
        } else {
		super.onOpen(item);

		// The marker's related object must be a RoutePOI or null; any other type makes this cast
		// throw ClassCastException.
		RoutePOI routePOI = (RoutePOI) item.getRelatedObject();
		
		ImageView ivDisclosure = (ImageView) mView.findViewById(R.id.rutas_bubble_map_disclosure);
		
		if (routePOI == null) {
			mPOI = null;
			ivDisclosure.setVisibility(View.GONE);
		} else {
			ivDisclosure.setVisibility(View.VISIBLE);
			mPOI = routePOI.getPoi();
		}
		
		if (routePOI != null && mPOI != null) {
			POICategory mapCategory = mPOI.getMapCategory(null);
						
			TextView tvPoiDistance = (TextView) mView.findViewById(R.id.bubble_description);
			ImageView ivCategory = (ImageView) mView.findViewById(R.id.bubble_image);
									
			// Mostramos la distancia
			if (mPOI.getDistance() != null) {
				tvPoiDistance.setText(DistanceUtils.distanceInKilometersToString(mPOI.getDistance().doubleValue()));
				tvPoiDistance.setVisibility(View.VISIBLE);
			} else {
				tvPoiDistance.setVisibility(View.INVISIBLE);
			}
			
			// Si existe el icono de categoría lo mostramos si no lo ocultamos
			if (mapCategory != null) {
				// Only an icon already stored as a local file is shown; it is decoded from that
				// file's absolute path.
				if (mapCategory.getIconNormalLocalFile() != null && mapCategory.getIconNormalLocalFile().exists()) {
					ivCategory.setImageBitmap(BitmapFactory.decodeFile(mapCategory.getIconNormalLocalFile().getAbsolutePath()));
					ivCategory.setVisibility(View.VISIBLE);
				} else {
					ivCategory.setVisibility(View.GONE);
				}
			} else {
				ivCategory.setVisibility(View.GONE);
			}
			
			RelativeLayout rlRoot = (RelativeLayout) mView.findViewById(R.id.rutas_bubble_map_txtContainer);
			rlRoot.setOnClickListener(this);
			ivDisclosure.setOnClickListener(this);
			ivCategory.setOnClickListener(this);
		}
		}
	}
	@Override
	public void onClick(View v) {
		 if (mPOI != null) {
             Appin2IntentClassHelper.launchDetallePOI(mContext, mPOI);
         }
         close();
	}
	
}
