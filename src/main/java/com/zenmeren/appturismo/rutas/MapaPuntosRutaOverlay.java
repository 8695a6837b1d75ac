/*
 * Collects the KML placemarks that carry a point geometry so the route detail map can show them.
 * The constructor walks the KML once, searching a root Document through nested Folders. Each
 * Placemark with a Point is added to the list that getPlacemarksArray returns.
 */
package com.zenmeren.appturismo.rutas;

import android.graphics.drawable.Drawable;

import com.zenmeren.appturismo.model.Route;
import com.zenmeren.commons.SimpleMapDataSourceOverlay;
import com.ekito.simpleKML.model.Document;
import com.ekito.simpleKML.model.Feature;
import com.ekito.simpleKML.model.Folder;
import com.ekito.simpleKML.model.Geometry;
import com.ekito.simpleKML.model.Kml;
import com.ekito.simpleKML.model.Placemark;
import com.ekito.simpleKML.model.Point;

import java.util.ArrayList;

public class MapaPuntosRutaOverlay extends SimpleMapDataSourceOverlay {

	private Kml m_kml;
	private ArrayList<Placemark> m_placemarks;
		
	/**
	 * Only kml and defaultDrawable are used; the activity, route and selected drawable are
	 * accepted but not stored.
	 */
	public MapaPuntosRutaOverlay(RutasDetalleActivity mapaActivity, Route m_Ruta, Kml kml, Drawable defaultDrawable, Drawable defaultDrawableSelected) {
		super(defaultDrawable);
		m_kml = kml;
		readPointPlacemarks();
	}	
	
	private void readPointPlacemarks() {
		
		m_placemarks = new ArrayList<Placemark>();
		
		// When the root feature is not a Document, the list stays empty.
		if (m_kml.getFeature() instanceof Document) {
			Document document = (Document) m_kml.getFeature();
			for (Feature feature : document.getFeatureList()) {
				manageFeature(feature);				
			}
			return;
		}
	}
	
	private void manageFeature(Feature feature) {
		if (feature instanceof Placemark) {
			Placemark placemark = (Placemark)feature;
			managePlaceMark(placemark);
				
		} else if (feature instanceof Folder) {
			Folder folder = (Folder) feature;
			for (Feature featureFolder : folder.getFeatureList())
				manageFeature(featureFolder);
			
		}
	}
	
	private void managePlaceMark(Placemark placemark) {
			
		// A placemark is added once per Point geometry, so a placemark with two Points appears
		// twice in the list.
		for (Geometry geometry : placemark.getGeometryList()) {			
			if (geometry instanceof Point)															       
			    m_placemarks.add(placemark);
		}
					
	}
	
	public ArrayList<Placemark> getPlacemarksArray() {
		
		return m_placemarks;		
		
	}
		
	
}
