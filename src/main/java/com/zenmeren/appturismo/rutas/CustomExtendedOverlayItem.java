/*
 * Makes tapping a route map marker toggle its info bubble. A tap while the given bubble is open
 * closes it; otherwise the bubble opens through the parent item's usual showBubble path.
 */
package com.zenmeren.appturismo.rutas;

import android.content.Context;

import org.osmdroid.bonuspack.overlays.ExtendedOverlayItem;
import org.osmdroid.bonuspack.overlays.InfoWindow;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class CustomExtendedOverlayItem extends ExtendedOverlayItem {

   public CustomExtendedOverlayItem(String aTitle, String aDescription, GeoPoint aGeoPoint, Context context) {
     super(aTitle, aDescription, aGeoPoint, context);
   }

   @Override
   public void showBubble(InfoWindow bubble, MapView mapView, boolean panIntoView) {
       if (bubble.isOpen()) {
           bubble.close();
       } else {
         super.showBubble(bubble, mapView, panIntoView);
       }
   }
}
