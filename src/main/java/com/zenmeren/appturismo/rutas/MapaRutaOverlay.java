/*
 * Turns a parsed KML route into map data. The coordinates of every LineString become one ordered
 * list of Google Maps LatLng values for the route line. Every Point geometry becomes a
 * PointGeometryPlacemark holding an osmdroid GeoPoint with the placemark's id, name and
 * description. Nothing is read until processKML is called; it walks a root Document through nested
 * Folders, and afterwards getListOfPoints and getPointPlacemarks return the filled lists.
 */
package com.zenmeren.appturismo.rutas;

import android.content.Context;

import com.ekito.simpleKML.model.Coordinate;
import com.ekito.simpleKML.model.Coordinates;
import com.ekito.simpleKML.model.Document;
import com.ekito.simpleKML.model.Feature;
import com.ekito.simpleKML.model.Folder;
import com.ekito.simpleKML.model.Geometry;
import com.ekito.simpleKML.model.Kml;
import com.ekito.simpleKML.model.LineString;
import com.ekito.simpleKML.model.Placemark;
import com.ekito.simpleKML.model.Point;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

public class MapaRutaOverlay  {

	private Kml kml;
	/**
	 * coordinates and lineString keep the last LineString found during processing.
	 */
	private Coordinates coordinates;
	private LineString lineString;	
	private ArrayList<LatLng> m_pointsCoordinates;
	private ArrayList<PointGeometryPlacemark> m_pointPlacemarks = new ArrayList<PointGeometryPlacemark>();
	private Context m_Context;
	
	public MapaRutaOverlay(Context context, Kml kml) {
		
		m_Context = context;		
		this.kml = kml;
		m_pointsCoordinates = new ArrayList<LatLng>();
	}
	
	public void processKML() {
		// Only the point list is reset. m_pointsCoordinates keeps its contents, so each call
		// appends the LineString coordinates after those already held.
		m_pointPlacemarks.clear();
		// A root feature that is not a Document leaves the point list empty.
		if (kml.getFeature() instanceof Document) {
			Document document = (Document) kml.getFeature();
			for (Feature feature : document.getFeatureList()) {
				manageFeature(feature);				
			}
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
		for (Geometry geometry : placemark.getGeometryList()) {			
			if (geometry instanceof LineString) {
				lineString = (LineString) geometry;
			    this.coordinates = lineString.getCoordinates();					
				// Several LineStrings are joined in document order into one list; for example,
				// lines of 3 and 4 points give 7 LatLng entries.
				for (Coordinate coordinate : this.coordinates.getList()) {
					m_pointsCoordinates.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
				}	
			} else if (geometry instanceof Point) {				
				PointGeometryPlacemark pgp = new PointGeometryPlacemark();
				pgp.setId(placemark.getId());
				pgp.setName(placemark.getName());
				pgp.setDescription(placemark.getDescription());
				Point p = (Point) geometry;
				Coordinate coordinates = p.getCoordinates();
				// A Point without coordinates is still added, with a null GeoPoint, so readers of
				// getGeoPoint must handle null.
				if (coordinates != null) {
					GeoPoint gp = new GeoPoint(coordinates.getLatitude(), coordinates.getLongitude());
					pgp.setGeoPoint(gp);
				}
				m_pointPlacemarks.add(pgp);
			}
		}					
	}
	
    /**
     * Plain holder for one point placemark. Because it is an inner class, each instance is tied to
     * the MapaRutaOverlay that created it.
     */
    public class PointGeometryPlacemark {
		
		GeoPoint geoPoint;
		/**
		 * Id del punto de interés
		 */
		String id;
		/**
		 * Nombre del punto de interés
		 */
		String name;
		/**
		 * Descripción del punto de interés
		 */
		String description;
		
		public void setId(String placemarkId) {
			id = placemarkId;
		}
		
		public String getId() {
			return id;
		}
		
		public void setGeoPoint(GeoPoint gp) {
			geoPoint = gp;
		}
		
		public GeoPoint getGeoPoint() {
			return geoPoint;
		}
		
		public void setName(String nombre) {
			name = nombre;
		}
		
		public String getName() {
			return name;
		}
		
		public void setDescription(String descripcion) {
			description = descripcion;
		}
		
		public String getDescription() {
			return description;
		}
	}
		
	public ArrayList<LatLng> getListOfPoints() {
		
		return m_pointsCoordinates;
		
	}
	
	public ArrayList<PointGeometryPlacemark> getPointPlacemarks() {
		return m_pointPlacemarks;
	}
	
}
