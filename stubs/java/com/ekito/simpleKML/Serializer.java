// Stand-in for simpleKML's Serializer (not served): really reads a KML document (Document, Folder, Placemark with Point and
// LineString geometries, id, name, description) with the platform's DOM parser; the rest of KML is skipped.
package com.ekito.simpleKML;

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

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class Serializer {

	public Kml read(File file) throws Exception {
		try (InputStream in = new FileInputStream(file)) {
			return read(in);
		}
	}

	public Kml read(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
		if (!"kml".equals(name(root))) {
			throw new Exception("not a KML document: " + name(root));
		}
		Kml kml = new Kml();
		for (Element child : children(root)) {
			Feature feature = readFeature(child);
			if (feature != null) {
				kml.setFeature(feature);
				break;
			}
		}
		return kml;
	}

	private Feature readFeature(Element e) {
		String n = name(e);
		Feature feature;
		if ("Document".equals(n) || "Folder".equals(n)) {
			List<Feature> list = new ArrayList<Feature>();
			for (Element child : children(e)) {
				Feature f = readFeature(child);
				if (f != null) {
					list.add(f);
				}
			}
			if ("Document".equals(n)) {
				Document d = new Document();
				d.setFeatureList(list);
				feature = d;
			} else {
				Folder folder = new Folder();
				folder.setFeatureList(list);
				feature = folder;
			}
		} else if ("Placemark".equals(n)) {
			Placemark p = new Placemark();
			List<Geometry> geometries = new ArrayList<Geometry>();
			collectGeometries(e, geometries);
			p.setGeometryList(geometries);
			feature = p;
		} else {
			// Other feature elements, such as GroundOverlay or NetworkLink, give null here and are
			// left out of their container, whereas the simpleKML library reads them into its own
			// model classes.
			return null;
		}
		// Only id, name and description are copied; simpleKML's Feature also carries fields such
		// as styleUrl and visibility, which stay unset here.
		feature.setId(e.hasAttribute("id") ? e.getAttribute("id") : null);
		feature.setName(childText(e, "name"));
		feature.setDescription(childText(e, "description"));
		return feature;
	}

	/** Point and LineString children, also those inside a MultiGeometry, in document order. */
	private void collectGeometries(Element e, List<Geometry> out) {
		for (Element child : children(e)) {
			String n = name(child);
			if ("Point".equals(n)) {
				List<Coordinate> c = parseCoordinates(childText(child, "coordinates"));
				Point p = new Point();
				p.setCoordinates(c.isEmpty() ? null : c.get(0));
				out.add(p);
			} else if ("LineString".equals(n)) {
				LineString l = new LineString();
				l.setCoordinates(new Coordinates(parseCoordinates(childText(child, "coordinates"))));
				out.add(l);
			} else if ("MultiGeometry".equals(n)) {
				collectGeometries(child, out);
			}
		}
	}

	/** KML tuples "lon,lat[,alt]" separated by white space; the altitude is not kept. */
	private List<Coordinate> parseCoordinates(String text) {
		List<Coordinate> list = new ArrayList<Coordinate>();
		if (text == null) {
			return list;
		}
		for (String tuple : text.trim().split("\\s+")) {
			String[] parts = tuple.split(",");
			if (parts.length >= 2) {
				list.add(new Coordinate(Double.valueOf(parts[0]), Double.valueOf(parts[1])));
			}
		}
		return list;
	}

	private static String name(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static String childText(Element e, String childName) {
		for (Element child : children(e)) {
			if (childName.equals(name(child))) {
				return child.getTextContent();
			}
		}
		return null;
	}
}
