package com.zenmeren.commons.webservice;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The SAX handler that a service's response parser extends; it overrides the events it reads.
 */
public class BaseServiceHandler extends DefaultHandler {

	/**
	 * A SAX reader that hands its events to handler and never resolves external entities.
	 */
	public static XMLReader newXMLReader(ContentHandler handler) throws Exception {
		XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		xmlReader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		xmlReader.setContentHandler(handler);
		return xmlReader;
	}
}
