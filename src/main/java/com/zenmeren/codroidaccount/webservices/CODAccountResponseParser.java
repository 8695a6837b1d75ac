package com.zenmeren.codroidaccount.webservices;

import com.zenmeren.codroidaccount.CODAccountField;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.webservice.BaseServiceHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parses an account reply such as
 * <response code="SUCCESS" message=".."><field name="id" type="PKINT">5</field>...</response>.
 * Only the code SUCCESS is success. A field with null="true" has a null value; every other attribute
 * of a field is kept as an additional attribute.
 */
public class CODAccountResponseParser extends BaseServiceHandler {

	private static final String NODE_RESPONSE = "response";
	private static final String NODE_FIELD = "field";

	private static final String ATTR_CODE = "code";
	private static final String ATTR_CODE_SUCCESS = "SUCCESS";
	private static final String ATTR_MESSAGE = "message";
	private static final String ATTR_FIELD_NAME = "name";
	private static final String ATTR_FIELD_NULL = "null";

	private CODAccountResponse result;
	private CODAccountField currentField;
	private StringBuilder text = new StringBuilder();

	public CODAccountResponseParser() {
		super();
	}

	/**
	 * @param logResponse
	 *            true to log the raw reply
	 * @return the response, or null if the reply is not a response document
	 */
	public CODAccountResponse parseResponse(InputStream is, boolean logResponse) {

		try {
			XMLReader xmlReader = newXMLReader(this);

			byte[] response = IOUtils.getByteArray(is);
			if (logResponse) {
				LogUtils.d(new String(response, "UTF-8"));
			}
			result = null;
			xmlReader.parse(new InputSource(new ByteArrayInputStream(response)));
			return result;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (qName.equals(NODE_RESPONSE)) {
			result = new CODAccountResponse();
			result.setSuccess(ATTR_CODE_SUCCESS.equals(atts.getValue(ATTR_CODE)));
			result.setMessage(atts.getValue(ATTR_MESSAGE));
		}
		else if (qName.equals(NODE_FIELD) && result != null) {
			currentField = new CODAccountField(atts.getValue(ATTR_FIELD_NAME));
			for (int i = 0; i < atts.getLength(); i++) {
				currentField.setAdditionalAttribute(atts.getQName(i), atts.getValue(i));
			}
			text.setLength(0);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (qName.equals(NODE_FIELD) && currentField != null) {
			if (!"true".equals(currentField.getAdditionalAttribute(ATTR_FIELD_NULL))) {
				currentField.setFieldValue(text.toString());
			}
			result.getSerializedFields().add(currentField);
			currentField = null;
		}
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}
}
