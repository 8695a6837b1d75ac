package com.zenmeren.commons.tracker;

import android.util.Xml;

import com.zenmeren.commons.utils.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads a tracker configuration (assets/analytics/analytics.xml):
 * <pre>
 * &lt;analytics gaCode="UA-..." frequency="30"&gt;             (frequency: seconds, 30 if absent)
 *   &lt;screen code="RUTAS" activity="com.example.RutasListActivity"/&gt;
 *   &lt;category code="POI"&gt;&lt;event code="POI_BUSCAR" activity="..."/&gt;&lt;/category&gt;
 *   &lt;socialNetwork&gt;Facebook&lt;/socialNetwork&gt;
 *   &lt;socialAction&gt;Share&lt;/socialAction&gt;
 * &lt;/analytics&gt;
 * </pre>
 * An empty gaCode sends to no analytics service. A file that can't be read gives what was read
 * up to the error (an empty configuration at worst), never null.
 */
public class TrackerConfigurationFileParser {

	private static final int DEFAULT_FREQUENCY = 30;

	public TrackerConfiguration parseConfiguration(InputStream configFile) {
		TrackerConfiguration configuration = new TrackerConfiguration();
		configuration.setFrequency(DEFAULT_FREQUENCY);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(configFile, null);
			TrackerCategory category = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.END_TAG && parser.getName().equals("category")) {
					category = null;
				}
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name.equals("analytics")) {
					configuration.setGaCode(parser.getAttributeValue(null, "gaCode"));
					String frequency = parser.getAttributeValue(null, "frequency");
					if (frequency != null) {
						configuration.setFrequency(Integer.valueOf(frequency.trim()));
					}
				} else if (name.equals("screen")) {
					TrackerScreen screen = new TrackerScreen();
					screen.setCode(parser.getAttributeValue(null, "code"));
					screen.setActivityClassName(parser.getAttributeValue(null, "activity"));
					configuration.getScreens().add(screen);
				} else if (name.equals("category")) {
					category = new TrackerCategory();
					category.setCode(parser.getAttributeValue(null, "code"));
					configuration.getCategories().add(category);
				} else if (name.equals("event") && category != null) {
					TrackerCategoryEvent event = new TrackerCategoryEvent();
					event.setCode(parser.getAttributeValue(null, "code"));
					event.setActivityClassName(parser.getAttributeValue(null, "activity"));
					category.addEvent(event);
				} else if (name.equals("socialNetwork")) {
					configuration.getSocialNetworks().add(parser.nextText().trim());
				} else if (name.equals("socialAction")) {
					configuration.getSocialActions().add(parser.nextText().trim());
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return configuration;
	}
}
