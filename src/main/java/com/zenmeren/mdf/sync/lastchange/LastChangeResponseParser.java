/*
 * Parses the XML reply of the last-change service into a LastChangeSyncResult. Only the response
 * element matters: its code attribute selects success, authentication error or general error. On
 * success, the lastChange and currentTimestamp attributes are parsed as longs. The result is held
 * in a field during SAX parsing and returned afterwards, so a reply with no response element
 * yields null.
 */
package com.zenmeren.mdf.sync.lastchange;

import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.webservice.BaseServiceHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LastChangeResponseParser extends BaseServiceHandler {

	private static final String NODE_RESPONSE = "response";

	private static final String ATTR_RESULT_MESSAGE = "message";

	private static final String ATTR_CURRENT_TIMESTAMP = "currentTimestamp";

	private static final String ATTR_LAST_CHANGE = "lastChange";

	private static final String ATTR_RESULT_ERROR = "ERROR";

	private static final String ATTR_RESULT_AUTH_ERROR = "AUTH_ERROR";

	private static final String ATTR_RESULT_SUCCESS = "SUCCESS";

	private static final String ATTR_CODE = "code";

	/**
	 * Text of the current element, cleared at each end tag.
	 */
	private StringBuilder text = new StringBuilder();
	
	private LastChangeSyncResult authResult;

	/**
	 * Reads the whole stream into memory before parsing. Any read or parse failure becomes an
	 * error result whose message includes the exception's message.
	 */
	public LastChangeSyncResult parseResponse(InputStream is) {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);

		try {

			SAXParser saxParser = factory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			xmlReader.setContentHandler(this);
			// External entities are never resolved
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			byte[] response = IOUtils.getByteArray(is);
			xmlReader.parse(new InputSource(new ByteArrayInputStream(response)));

			// Null when no response element appeared, which the async caller reports as
			// NO_RESPONSE_ELEMENT.
			return authResult;

		} catch (Exception e) {
			e.printStackTrace();
			return LastChangeSyncResult.errorResultWithMessage("Error inesperado: " + e.getMessage());
		}

	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {

		// qName is compared, so a prefixed element such as ns:response does not match.
		if (qName.equals(NODE_RESPONSE)) {
			String resultAuth = atts.getValue(ATTR_CODE);

			if (resultAuth.equals(ATTR_RESULT_SUCCESS)) {

				// Both attributes are required. A non-numeric value makes parseLong throw, which
				// ends in the catch of parseResponse.
				if (atts.getValue(ATTR_LAST_CHANGE) != null && atts.getValue(ATTR_CURRENT_TIMESTAMP) != null) {
					authResult = LastChangeSyncResult.successResultWithLastChangeAndCurrentTiemstamp(
							Long.parseLong(atts.getValue(ATTR_LAST_CHANGE)),
							Long.parseLong(atts.getValue(ATTR_CURRENT_TIMESTAMP)));
				} else {
					authResult = LastChangeSyncResult.errorResultWithMessage("Falta current timestamp");
				}

			} else if (resultAuth.equals(ATTR_RESULT_AUTH_ERROR)) {
				authResult = LastChangeSyncResult.authErrorResult();
			} else {
				// Any code other than SUCCESS or AUTH_ERROR, ERROR included, uses the message
				// attribute as the error text.
				authResult = LastChangeSyncResult.errorResultWithMessage(atts.getValue(ATTR_RESULT_MESSAGE));
			}
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(new String(ch, start, length).trim());
	}

}
