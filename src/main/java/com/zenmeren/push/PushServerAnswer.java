package com.zenmeren.push;

import com.zenmeren.commons.utils.HttpClientBuilderManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One form POST to the push server and the result element of its XML reply, shared by the push
 * handlers (register, unregister, send, receive, unread, status, subscription). The reply has the
 * form of the group operations: {@code <result><type>SUCCESS</type>...</result>}, or another type
 * with an errorMessage.
 */
public class PushServerAnswer {

	private static final String XML_TAG_RESULT = "result";
	private static final String XML_TAG_TYPE = "type";
	private static final String XML_TAG_ERRORMESSAGE = "errorMessage";
	private static final String SUCCESS = "SUCCESS";

	private Element result;
	private String failure;

	private PushServerAnswer(Element result) {
		this.result = result;
	}

	/**
	 * Blocking, as post, but never throws: when the POST fails its trace is printed and the answer
	 * is no success, with the exception's message as its error message.
	 */
	public static PushServerAnswer send(String url, List<NameValuePair> pairs) {
		try {
			return post(url, pairs);
		} catch (IOException e) {
			e.printStackTrace();
			PushServerAnswer failed = new PushServerAnswer(null);
			failed.failure = e.getMessage();
			return failed;
		}
	}

	/**
	 * Blocking. Throws IOException when the URL is not valid, the server cannot be reached,
	 * answers an HTTP status of 300 or above, or its reply has no result element.
	 */
	public static PushServerAnswer post(String url, List<NameValuePair> pairs) throws IOException {
		HttpPost post;
		try {
			post = new HttpPost(url);
		} catch (IllegalArgumentException e) {
			throw new IOException("Not a push server URL: " + url, e);
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		HttpClient client = HttpClientBuilderManager.buildHttpClient();
		String responseBody = client.execute(post, new BasicResponseHandler());

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// No se resuelven entidades externas ni DOCTYPE en la respuesta
		factory.setExpandEntityReferences(false);
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// No todos los parsers soportan esta característica
		}
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(responseBody)));
			NodeList results = doc.getElementsByTagName(XML_TAG_RESULT);
			if (results.getLength() == 0) {
				throw new IOException("No result in the push server's reply");
			}
			return new PushServerAnswer((Element) results.item(0));
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Whether the server replied (false for a failed POST of send).
	 */
	public boolean isAnswered() {
		return result != null;
	}

	public boolean isSuccess() {
		return isAnswered() && SUCCESS.equals(getText(XML_TAG_TYPE));
	}

	/**
	 * The server's errorMessage, or the reply's type when it gives none; for a failed POST of send,
	 * the exception's message.
	 */
	public String getErrorMessage() {
		if (!isAnswered()) {
			return failure;
		}
		String message = getText(XML_TAG_ERRORMESSAGE);
		return message != null ? message : getText(XML_TAG_TYPE);
	}

	/**
	 * Text of the first element with this name under result, or null when there is none.
	 */
	public String getText(String tag) {
		NodeList list = result.getElementsByTagName(tag);
		return list.getLength() > 0 ? list.item(0).getTextContent() : null;
	}

	/**
	 * Every element with this name under result.
	 */
	public NodeList getElements(String tag) {
		return result.getElementsByTagName(tag);
	}
}
