/*
 * Parses a push-server XML reply into a ConversationData and reports the result to an optional
 * listener. The constructor takes the raw reply. parse builds a DOM, refusing DOCTYPEs where the
 * parser supports that, and reads groupId, groupName, type, errorMessage and groupUser entries
 * from the first result element. When no group id comes back, it falls back to the id given to
 * setId. Success is reported only when type reads exactly SUCCESS; otherwise, including after XML
 * or I/O errors, the failure callback receives whatever type was read, possibly null.
 */
package com.zenmeren.push.conversation;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ConversationParser {

	private static final String XML_TAG_ERRORMESSAGE = "errorMessage";

	private static final String XML_TAG_TYPE = "type";

	private static final String XML_TAG_GROUP_USERS = "groupUsers";

	private static final String XML_TAG_GROUP_USER = "groupUser";

	private static final String XML_ATT_USERNAME = "userName";

	private static final String XML_TAG_GROUP_NAME = "groupName";

	private static final String XML_TAG_GROUP_ID = "groupId";

	private static final String XML_TAG_RESULT = "result";

	private static final String SUCCESS = "SUCCESS";

	private String data;

	private ConversationData conversationData;

	private String groupId;

	private String groupName;

	private String userName;

	private String groupUsers;

	private String groupUser;

	private String type;

	private String errorMessage;

	private IConversationParserListener listener;

	/**
	 * Must be called before parse for this value to serve as the group id fallback.
	 */
	public void setId(String id) {
		this.groupId = id;
	}

	public String getId() {
		return this.groupId;
	}

	public ConversationParser(String dataenXML) {
		this.data = dataenXML;
	}

	public void setListener(IConversationParserListener _listener) {
		this.listener = _listener;
	}

	/**
	 * Runs synchronously, and each call starts a fresh ConversationData. With a listener set and a
	 * normal return, exactly one of finishOK or faileToParser is called.
	 */
	public void parse() {

		boolean parseCorrect = false;
		
		conversationData = new ConversationData();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// No se resuelven entidades externas ni DOCTYPE en la respuesta
		factory.setExpandEntityReferences(false);
		try {
			// A parser lacking this feature throws here; the catch lets parsing go on with only
			// entity expansion turned off.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// No todos los parsers soportan esta característica
		}
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(data));
			Document doc = builder.parse(is);

			// Buscamos primero el result tag ( todo lo interesante viene ahí....)
			NodeList nodeLst = doc.getElementsByTagName(XML_TAG_RESULT);
			// Only the first result element is read. The lookups below search all of its
			// descendants, so a nested element of the same name also counts, and item(0) takes the
			// first in document order.
			Node fstNode = nodeLst.item(0);
			if (fstNode != null && fstNode.getNodeType() == Node.ELEMENT_NODE) {

				Element fstElmnt = (Element) fstNode;

				// Id_grupo del xml (puede o no estar)
				NodeList fstNmElmntLst = fstElmnt.getElementsByTagName(XML_TAG_GROUP_ID);
				if (fstNmElmntLst.getLength() > 0) {
					Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
					fstNmElmnt.getChildNodes();
					conversationData.groupId = fstNmElmnt.getTextContent();
				}

				// Si existe groupName lo extraemos (puede o no estar)
				NodeList lstNmElmntGrupName = fstElmnt.getElementsByTagName(XML_TAG_GROUP_NAME);
				if (lstNmElmntGrupName.getLength() > 0) {
					Element fstNmGroupName = (Element) lstNmElmntGrupName.item(0);
					fstNmGroupName.getChildNodes();
					conversationData.groupName = fstNmGroupName.getTextContent();
				}

				// Buscamos la respuesta del server ( type )
				NodeList lstNmElmntType = fstElmnt.getElementsByTagName(XML_TAG_TYPE);
				if (lstNmElmntType.getLength() > 0) {
					Element fstNmElmnt2 = (Element) lstNmElmntType.item(0);
					NodeList Type = fstNmElmnt2.getChildNodes();
					// The value comes from the first child node, so only a text child reading
					// exactly SUCCESS matches. Text padded with spaces fails, and a first child
					// that is an element yields null.
					conversationData.type = Type.getLength() > 0 ? Type.item(0).getNodeValue() : null;
					if (SUCCESS.equals(conversationData.type)) {
						parseCorrect = true;
					} else {
						parseCorrect = false;
					}
				}

				// Buscamos la respuesta del server ( errorMessage )
				NodeList fstNm = fstElmnt.getElementsByTagName(XML_TAG_ERRORMESSAGE);
				if (fstNm.getLength() > 0) {
					Element errorElment = (Element) fstNm.item(0);
					conversationData.errorMessage = errorElment.getTextContent();
				}

				// Si existen usuarios en la respuesta entonces los guardamos
				if (fstElmnt.getElementsByTagName(XML_TAG_GROUP_USERS).getLength() > 0) {

					NodeList lstNmElmntGroupUser = fstElmnt.getElementsByTagName(XML_TAG_GROUP_USER);
					for (int s = 0; s < lstNmElmntGroupUser.getLength(); s++) {

						Element groupUser = (Element) lstNmElmntGroupUser.item(s);
						boolean isAdmin = Boolean.parseBoolean(groupUser.getAttribute("administrator"));
						String name = groupUser.getAttribute("userId");

						conversationData.users.add(new User(name, isAdmin));
					}
				}

				// Si no obtuvimos el groupId usamos el asignado con setId
				if (conversationData.groupId == null || conversationData.groupId.equals("")) {
					this.conversationData.groupId = this.getId();
				}
			
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (parseCorrect) {
			if (this.listener != null)
				this.listener.finishOK(this.conversationData);
		} else {
			if (this.listener != null)
				this.listener.faileToParser(this.conversationData.type);
		}

	}

}
