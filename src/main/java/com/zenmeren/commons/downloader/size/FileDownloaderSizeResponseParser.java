/*
 * Parses the XML reply to a file-size query into a FileDownloaderSizeResponseParserResult, with
 * this class acting as its own SAX content handler. parseResponse reads the stream and drives the
 * callbacks. startDocument creates a fresh result marked successful, and startElement updates it
 * for each response and item element. The result field is the state shared between the callbacks
 * and parseResponse.
 */
package com.zenmeren.commons.downloader.size;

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

public class FileDownloaderSizeResponseParser extends BaseServiceHandler {

	private static final String NODE_RESPONSE = "response";
	private static final String NODE_ITEM = "item";
	
	private static final String ATTR_RESPONSE_CODE = "code";
	
	private static final String ATTR_RESPONSE_CODE_SUCCESS = "SUCCESS";
	private static final String ATTR_RESPONSE_CODE_ERROR = "ERROR";
	private static final String ATTR_RESPONSE_MESSAGE = "message";
	private static final String ATTR_ITEM_URL = "url";
	private static final String ATTR_ITEM_SIZE = "size";
	
	private FileDownloaderSizeResponseParserResult result;
	
	
	private StringBuilder text = new StringBuilder();

	public FileDownloaderSizeResponseParser() {
		super();
	}
	

	/**
	 * Any failure while reading or in a callback is caught and turned into an error result
	 * carrying the exception message. On success the result is never null, because SAX always
	 * calls startDocument.
	 */
	public FileDownloaderSizeResponseParserResult parseResponse(InputStream is) {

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

			// The whole body is buffered before parsing begins.
			byte[] response = IOUtils.getByteArray(is);
			xmlReader.parse(new InputSource(new ByteArrayInputStream(response)));
			return result;
		}
		catch (Exception e) {
			e.printStackTrace();
            return FileDownloaderSizeResponseParserResult.errorResultWithMessage("Error inesperado: " + e.getMessage());
		}
	}
	
	
	@Override
	public void startDocument() throws SAXException {
		// Resetting here lets one instance parse more than once. A document with no response
		// element still comes back as a success with an empty map.
		result = new FileDownloaderSizeResponseParserResult();
		result.setSuccess(true);
	}

	@Override
    public void endDocument() throws SAXException {

    }


    @Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		
		if (qName.equals(NODE_RESPONSE)) {

			// Any code other than SUCCESS counts as failure: code="ERROR" message="x" gives
			// success false and the message x. A missing code attribute makes this equals call
			// throw, which parseResponse reports as an error.
			if (atts.getValue(ATTR_RESPONSE_CODE).equals(ATTR_RESPONSE_CODE_SUCCESS)) {
				result.setSuccess(true);
			}
			else {
				result.setSuccess(false);
				result.setErrorMessage(atts.getValue(ATTR_RESPONSE_MESSAGE));
			}
		}
		else if (qName.equals(NODE_ITEM)) {
			// url="a" size="10" stores a→10. A repeated url overwrites the earlier size, and a
			// non-numeric size throws NumberFormatException.
			result.getSizesMap().put(atts.getValue(ATTR_ITEM_URL), Long.parseLong(atts.getValue(ATTR_ITEM_SIZE)));
		}		
	}
	
	

	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Clears the character data gathered since the last closing tag.
		text.setLength(0);
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(new String(ch, start, length).trim());
	}
	
	
}
